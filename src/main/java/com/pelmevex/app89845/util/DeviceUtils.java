/*
 * Static getters for device facts, read from Build, the system ANDROID_ID and the http.agent
 * property. A missing id or agent comes back as an empty string rather than null.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pelmevex.app89845.MyApplication;

/**
 * Device facts sent with requests and reports.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        Context context = MyApplication.getInstance();
        // Read through the application context, so MyApplication must already exist; the value can
        // be null, which the next line turns into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
