// Stand-in for DiDi's open SDK (a ride-hailing service that can't be had here): the key is kept,
// and the ride page opens nothing.
package com.sdu.didi.openapi;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class DIOpenSDK {
    private static String appKey;

    private DIOpenSDK() {
    }

    public static void registerApp(Context context, String key, String secret) {
        appKey = key;
    }

    public static void showDDPage(Context context, Map<String, String> params) {
        Log.i("DIOpenSDK", "no ride service on this machine (key " + appKey + ")");
    }
}
