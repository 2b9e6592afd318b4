package com.pelmevex.app89845.webviewlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.wedgit.share.WebviewShareDialog;
import com.wangjing.androidwebview.CustomWebview;

/**
 * A web page on the system WebView (WebviewActivity opens it when the settings don't ask for X5): the
 * extras "url" and "title"; the page's own title replaces an empty one; back goes back in the page's
 * history first; isGoToMain returns to the main screen on close. The page's bridge (QFNew, QFH5) and
 * the share panel of the top bar are the X5 page's.
 */
public class SystemWebviewActivity extends BaseActivity {

    TextView tv_title;
    RelativeLayout rl_finish, rel_root, icon_share, rel_top_refresh, rel_novideo;
    ProgressBar progressbar;
    ImageButton imv_close;
    FrameLayout video_fullView;
    WebView webView;

    @Override
    protected void preCreateSetup() {
        setIsShowLoadingView(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        ButterKnife.bind(this);
        final String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        webView = new CustomWebview(this);
        rel_root.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressbar.setVisibility(View.VISIBLE);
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
        rl_finish.setOnClickListener(close);
        imv_close.setOnClickListener(close);
        // the X5 page's bridge and share panel
        webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(this, webView, true), "QFH5");
        final WebviewShareDialog shareDialog = new WebviewShareDialog(this);
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = "" + webView.getUrl(), text = tv_title.getText().toString();
                shareDialog.showShareDialog(null, link, text, link, text, "", 3, UriUtils.getViewBitmap(rel_root), 0, link, null);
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
        webView.loadUrl("" + getIntent().getStringExtra("url"));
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

    private void close() {
        if (getIntent().getBooleanExtra("isGoToMain", false)) {
            backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }
}
