/*
 * Shows one web page in a fragment. with() stores the url, name and isShowTopBar flag as
 * arguments, and initData reads them back. initData shows or hides the top bar, sets the title and
 * attaches the page and chrome clients, which show load progress and use the page's title when no
 * name was given. It then wires pull-to-refresh to reload and loads the url. refresh reloads from
 * outside.
 */
package com.pelmevex.app89845.webviewlibrary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.wangjing.androidwebview.CustomWebview;

/**
 * A web page in a fragment on the system WebView: the web tab of the main screen and the web tabs of
 * other screens. Shows the page's title in the top bar (when the bar is shown) and its load progress.
 */
public class SystemWebViewFragment extends BaseFragment2 {

    Toolbar tool_bar;
    DoubleTapTextView tvTitle;
    SimpleDraweeView sdv_icon, btn_scan, btn_share;
    RelativeLayout rl_search, rel_root, rel_novideo;
    CustomWebview webView;
    ProgressBar progressbar;
    FrameLayout video_fullView;
    SwipeRefreshLayout swipeRefreshLayout;
    DoubleTapSimpleDraweeView imv_title;

    /**
     * Read once in initData, so it takes effect only if set before then. When true, the top bar
     * stays hidden even if isShowTopBar asks for it.
     */
    private boolean cloudGameMode;

    /**
     * Only url, name and isShowTopBar reach the arguments. The style and right-image flags here,
     * and isTab in newTabInstance, are not kept.
     */
    public static SystemWebViewFragment newInstance(String url, String name, int topBarStyle, boolean isShowRightImage, boolean isShowTopBar) {
        return with(new SystemWebViewFragment(), url, name, isShowTopBar);
    }

    public static SystemWebViewFragment newInstance(String url, String name, boolean isShowTopBar) {
        return with(new SystemWebViewFragment(), url, name, isShowTopBar);
    }

    public static SystemWebViewFragment newTabInstance(String url, String name, boolean isShowTopBar, boolean isTab) {
        return with(new SystemWebViewFragment(), url, name, isShowTopBar);
    }

    /**
     * Generic, so a subclass can fill its own instance with the same argument keys that initData
     * reads.
     */
    protected static <F extends SystemWebViewFragment> F with(F fragment, String url, String name, boolean isShowTopBar) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        bundle.putBoolean("isShowTopBar", isShowTopBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCloudGameMode(boolean cloudGameMode) {
        this.cloudGameMode = cloudGameMode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_web_view;
    }

    @Override
    protected void initData() {
        final Bundle args = getArguments();
        // The bar is shown only when the arguments ask for it and cloud-game mode is off.
        tool_bar.setVisibility(args.getBoolean("isShowTopBar") && !cloudGameMode ? View.VISIBLE : View.GONE);
        tvTitle.setText(args.getString("name"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at the start of every load, reloads included.
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
                // Ends the spinner that a pull-to-refresh started.
                swipeRefreshLayout.setRefreshing(false);
                // Checked on every finish, so with no name given the title follows each new page.
                if (TextUtils.isEmpty(args.getString("name")) && !TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                progressbar.setProgress(newProgress);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        // Loaded last, so the clients set above see the first page's events.
        webView.loadUrl(args.getString("url"));
    }

    @Override
    public void refresh() {
        // Guarded, because refresh may come before the views are bound.
        if (webView != null) {
            webView.reload();
        }
    }
}
