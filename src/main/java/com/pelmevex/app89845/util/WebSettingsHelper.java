package com.pelmevex.app89845.util;

import com.tencent.smtt.sdk.WebSettings;

/**
 * The defaults of the X5 web view screen (WebSettingsUtil).
 */
public class WebSettingsHelper {

    public static void applyDefaults(WebSettings settings) {
        WebSettingsUtil.configure(settings);
    }
}
