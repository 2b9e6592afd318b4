// Stand-in for Umeng's PushAgent (push can't be had here): keeps this device's aliases on this machine
// and answers each alias change at once; no message is ever pushed.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, Set<String>> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callback) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<>();
            aliases.put(type, set);
        }
        set.add(alias);
        callback.onMessage(true, null);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        Set<String> set = aliases.get(type);
        boolean removed = set != null && set.remove(alias);
        callback.onMessage(removed, removed ? null : "alias " + alias + " of type " + type + " is not set");
    }
}
