package com.pelmevex.app89845.fragment;

import com.pelmevex.app89845.webviewlibrary.SystemWebViewFragment;

/**
 * The web tab when the settings ask for the X5 engine (web view type 1). The X5 engine is not on this
 * host, so the page runs in the system WebView of SystemWebViewFragment.
 */
public class WebViewFragment extends SystemWebViewFragment {

    public static WebViewFragment newInstance(String url, String name, int topBarStyle, boolean isShowRightImage, boolean isShowTopBar) {
        return with(new WebViewFragment(), url, name, isShowTopBar);
    }
}
