package com.pelmevex.app89845.webviewlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.LoginEvent;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.misc.js.SetCookieEvent;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.model.misc.ErrorMessage;
import com.pelmevex.app89845.model.misc.PageIndexRequest;
import com.pelmevex.app89845.model.misc.PlaceholderResponse;
import com.pelmevex.app89845.model.misc.PointsResponse;
import com.pelmevex.app89845.model.misc.ProgressResponse;
import com.pelmevex.app89845.model.misc.RetryPolicy;
import com.pelmevex.app89845.model.misc.SimpleResponse;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.model.misc.WxShareRequest;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.wedgit.share.WebviewShareDialog;
import com.wangjing.androidwebview.CustomWebview;

/**
 * A web page on the system WebView (WebviewActivity opens it when the settings don't ask for X5): the
 * extras "url" and "title"; the page's own title replaces an empty one; back goes back in the page's
 * history first; isGoToMain returns to the main screen on close. The page's bridge (QFNew, QFH5), given
 * to the pages of the app's own site alone, and the share panel of the top bar are the X5 page's, and
 * so are the bridge's events that this page's views take, tagged with the web view's tag as there
 * (title, refresh, share info, menu and panel, cookies; a sign-in reloads the page).
 */
public class SystemWebviewActivity extends BaseActivity {

    TextView tv_title;
    RelativeLayout rl_finish, rel_root, icon_share, rel_top_refresh, rel_novideo;
    ProgressBar progressbar;
    ImageButton imv_close;
    FrameLayout video_fullView;
    WebView webView;
    WebviewShareDialog shareDialog;
    WxShareRequest share;
    String requestTag;

    @Override
    protected void preCreateSetup() {
        setIsShowLoadingView(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        ButterKnife.bind(this);
        final String title = "null".equals(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title"); // a link with no title comes as "null"
        tv_title.setText(title);
        webView = new CustomWebview(this);
        rel_root.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setTag(requestTag = System.currentTimeMillis() + getIntent().getStringExtra("url"));
        MyApplication.getBus().register(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  // as the X5 page's: a link of the app opens its screen
                if (!url.startsWith(getString(R.string.app_name_pinyin))) {
                    bindBridge(url);
                    return false;
                }
                ScreenUtil.openDirect(SystemWebviewActivity.this, url, false);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressbar.setVisibility(View.VISIBLE);
                share = null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    tv_title.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        };
        rl_finish.setOnClickListener(new View.OnClickListener() {  // as the X5 page's: the page before first, ✕ closes
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imv_close.setOnClickListener(close);
        // the X5 page's bridge and share panel
        webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFH5");
        shareDialog = new WebviewShareDialog(this);
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareRequest s = shared();
                shareDialog.showShareDialog(null, "" + webView.getUrl(), s.getSubtitle(), s.getLinkUrl(), s.getDescription(), s.getImageUrl(), 3, UriUtils.getViewBitmap(rel_root), s.getScene(), s.getPath(), s.getParams());
            }
        });
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                webView.reload();
            }
        };
        rel_top_refresh.setOnClickListener(reload);
        shareDialog.getRefreshLayout().setOnClickListener(reload);
        bindBridge(getIntent().getStringExtra("url"));
        webView.loadUrl("" + getIntent().getStringExtra("url"));
    }

    /** The bridge (QFNew, QFH5) only for a page of the app's own site (WebAppInterface.isOwnSite); a page elsewhere loads without it. */
    private void bindBridge(String pageUrl) {
        if (WebAppInterface.isOwnSite(pageUrl)) {
            webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFNew");
            webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFH5");
        } else {
            webView.removeJavascriptInterface("QFNew");
            webView.removeJavascriptInterface("QFH5");
        }
    }

    /**
     * Opens url under title; the other switches are the X5 page's (share settings, title bar and the
     * like), which this page doesn't have.
     */
    public static void jump(Context context, String url, String title, boolean a, boolean b, boolean c, int d, boolean e, String f) {
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** What a share of the page shares: what the page set, else its title and address. */
    private WxShareRequest shared() {
        String link = "" + webView.getUrl(), text = tv_title.getText().toString();
        return share != null ? share : new WxShareRequest(requestTag, text, text, link, "", false, null, 0, link, null);
    }

    private void close() {
        if (getIntent().getBooleanExtra("isGoToMain", false)) {
            backToMainTab();
        } else {
            finish();
        }
    }

    // the bridge's events as the X5 page takes them, for this page's views
    public void onEvent(SimpleResponse event) {
        if (requestTag.equals(event.getTag())) webView.reload();
    }

    public void onEvent(LoginEvent event) {
        webView.reload();
    }

    public void onEvent(SetCookieEvent event) {
        if (requestTag.equals(event.getTag())) ScreenUtil.setCookie(this, event.getCookieValue());
    }

    public void onEvent(ErrorMessage event) {
        if (requestTag.equals(event.getTag())) tv_title.setText("" + event.getTitle());
    }

    public void onEvent(PointsResponse event) {
        if (requestTag.equals(event.getTag())) rel_top_refresh.setVisibility(event.getHide() == 1 ? View.GONE : View.VISIBLE);
    }

    public void onEvent(Size event) {
        if (requestTag.equals(event.getTag()) && event.getMenuType() == 1) icon_share.setVisibility(event.getHideMenu() == 1 ? View.GONE : View.VISIBLE);
    }

    public void onEvent(WxShareRequest event) {
        if (requestTag.equals(event.getTag())) share = event;
    }

    public void onEvent(RetryPolicy event) {  // the page's openShare, as the X5 page's: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo, 6 a chat
        if (!requestTag.equals(event.getTag())) return;
        WxShareRequest s = shared();
        ShareHelper helper = new ShareHelper(this, "0", "" + s.getSubtitle(), "" + s.getLinkUrl(), "" + s.getDescription(), "" + s.getImageUrl(), 3, s.getScene(), s.getParams());
        helper.setShareBitmap(UriUtils.getViewBitmap(rel_root));
        switch (event.getRetryCount()) {
            case 1: helper.shareToWechat(); break;
            case 2: helper.shareToWechatMoments(); break;
            case 3: helper.shareToQQ(); break;
            case 4: helper.shareToQzone(); break;
            case 5: helper.shareToWeibo(); break;
            case 6: IntentLauncher.openChatWithShare(this, new ShareEntity("0", "" + s.getSubtitle(), "" + s.getLinkUrl(), "" + s.getDescription(), "" + s.getImageUrl(), 3, s.getScene(), TextUtils.isEmpty(s.getPath()) ? "" + webView.getUrl() : s.getPath())); break;
            default: break;
        }
    }

    public void onEvent(PlaceholderResponse event) {
        if (requestTag.equals(event.getTag())) icon_share.performClick();
    }

    public void onEvent(ProgressResponse event) {
        if (!requestTag.equals(event.getTag())) return;
        if (event.getProgress() == 1) shareDialog.showWxShare(); else shareDialog.showSystemShare();
    }

    public void onEvent(PageIndexRequest event) {
        if (!requestTag.equals(event.getTag())) return;
        if (event.getPageIndex() == 1) shareDialog.refreshAdapter(); else shareDialog.clearAdapter();
        shareDialog.getCopyUrlLayout().setVisibility(event.getPageIndex() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            bindBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());  // the page before: the bridge only if it is of the app's own site
            webView.goBack();
        } else {
            close();
        }
    }
}
