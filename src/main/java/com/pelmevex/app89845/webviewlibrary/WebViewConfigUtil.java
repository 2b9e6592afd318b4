package com.pelmevex.app89845.webviewlibrary;

import android.content.Context;

import com.pelmevex.app89845.callback.AppConstants;

/** The setting the app's web pages open with: the app's user agent, which the pages read to know the app. */
public class WebViewConfigUtil {

    public static String getWebConfig(Context context) {
        return AppConstants.deviceUserAgent;
    }
}
