// Stand-in for Umeng push's UMessage: a pushed message read from its JSON (title and text at the top
// or under "body", custom keys under "extra").
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        JSONObject b = body != null ? body : json;
        title = b.optString("title", null);
        text = b.optString("text", null);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String k = keys.next();
                extra.put(k, ex.getString(k));
            }
        }
    }
}
