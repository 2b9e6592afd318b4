/*
 * Hosts a WebView with JavaScript enabled that fills the frame, plus a share icon at the top-right
 * that stays GONE until setShareIconVisiable attaches a callback; setData only loads the given
 * address into the web view.
 */
package com.pelmevex.app89845.wedgit.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import callback.DataCallback;

/** Plays a paid video that only has a web address, in a WebView, with an optional share icon. */
public class WebViewPlayView extends FrameLayout {

    private final WebView webView;
    private final ImageView shareIcon;

    public WebViewPlayView(Context context) {
        this(context, null);
    }

    public WebViewPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Enabled before any page loads, so every page opened through setData can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shareIcon = new ImageView(context);
        shareIcon.setImageResource(android.R.drawable.ic_menu_share);
        shareIcon.setVisibility(GONE);
        // Added after the WebView so the icon sits above the page.
        addView(shareIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setData(String url) {
        // Each call replaces whatever page is showing; the address is passed on unchecked.
        webView.loadUrl(url);
    }

    /** Shows the share icon; a tap on it runs the callback. */
    public void setShareIconVisiable(final DataCallback callback) {
        shareIcon.setVisibility(VISIBLE);
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null; the callback only learns that the icon was tapped.
                callback.getData(null);
            }
        });
    }
}
