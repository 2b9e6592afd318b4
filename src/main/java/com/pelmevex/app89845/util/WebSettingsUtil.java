package com.pelmevex.app89845.util;

import com.tencent.smtt.sdk.WebSettings;

/**
 * The storage settings of the app's X5 web views: DOM storage and the database, so pages keep
 * their logins and local data.
 */
public class WebSettingsUtil {

    public static void configure(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
