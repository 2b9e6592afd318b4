package com.pelmevex.app89845.util;

import com.pelmevex.app89845.MyApplication;

/**
 * Strings of the app's resources without a context at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return MyApplication.getInstance().getString(resId);
    }
}
