// Stand-in for the maker's CustomWebChromeClient: Android's WebChromeClient that shows a page's full-screen
// video in videoView, hiding nonVideoView meanwhile, and back.
package com.wangjing.androidwebview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

public class CustomWebChromeClient extends WebChromeClient {
    private final View nonVideoView;
    private final ViewGroup videoView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public CustomWebChromeClient(View nonVideoView, ViewGroup videoView, View loadingView, CustomWebview webView) {
        this.nonVideoView = nonVideoView;
        this.videoView = videoView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null || videoView == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoView.addView(view);
        videoView.setVisibility(View.VISIBLE);
        if (nonVideoView != null) nonVideoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) return;
        videoView.removeView(customView);
        videoView.setVisibility(View.GONE);
        if (nonVideoView != null) nonVideoView.setVisibility(View.VISIBLE);
        customViewCallback.onCustomViewHidden();
        customView = null;
    }
}
