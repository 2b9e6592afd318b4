// Stand-in for com.wangjing.utilslibrary.SchemeUtil (a Kotlin object): builds an app scheme link scheme://host?k=v.
package com.wangjing.utilslibrary;

import android.net.Uri;

import java.util.Map;

public class SchemeUtil {
    public static final SchemeUtil INSTANCE = new SchemeUtil();

    public String buildUrl(String scheme, String host, Map<String, String> params) {
        Uri.Builder b = new Uri.Builder().scheme(scheme).authority(host);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }
}
