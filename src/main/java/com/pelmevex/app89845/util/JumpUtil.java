package com.pelmevex.app89845.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a page (a url or an asset file) in the web view.
 */
public class JumpUtil {

    public static void openWebView(Context context, String url, Bundle bundle) {
        IntentLauncher.openWebUrl(context, url, bundle);
    }
}
