/*
 * Checks whether fine location is granted, without prompting, and calls exactly one of the
 * callback's two methods before returning. The reason argument is not used.
 */
package com.pelmevex.app89845.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells a callback whether a permission is held, without asking for it.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    public static void checkLocationPermission(Activity activity, String reason, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.hasPermission();
        } else {
            callback.noPermission();
        }
    }
}
