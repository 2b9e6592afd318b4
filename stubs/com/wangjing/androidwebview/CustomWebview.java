// Stand-in for the maker's CustomWebview: Android's WebView with JavaScript and DOM storage on.
package com.wangjing.androidwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CustomWebview extends WebView {

    public CustomWebview(Context context) {
        super(context);
        setUp();
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
    }
}
