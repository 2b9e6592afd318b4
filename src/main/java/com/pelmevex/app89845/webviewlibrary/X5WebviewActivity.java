/*
 * Shows one web page in an X5 WebView and lets page scripts reach native features through the
 * QFNew and QFH5 JavaScript interfaces. initData reads a deep link or the intent extras into url.
 * initViews then wires the toolbar controls, and initWebView configures the WebView. Every load
 * goes through reloadPage, which fetches site settings when they are missing and then calls
 * loadCurrentUrl to sync cookies, set the bridge and load. Page requests come back as bus events;
 * most handlers first match this instance's requestTag, then answer through
 * FunctionCallback.callBack under a callback name kept in a field. Share data, a pending order,
 * callback names and file-chooser callbacks live in fields that the handlers, the WebView
 * callbacks and the lifecycle methods read and reset.
 */
package com.pelmevex.app89845.webviewlibrary;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.CaptureActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.entity.WxParams;
import com.pelmevex.app89845.entity.forum.DiscoverViewStateEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.reward.AddressCancelEvent;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.LabelInfo;
import com.pelmevex.app89845.event.LoginEvent;
import com.pelmevex.app89845.event.WebviewBackEvent;
import com.pelmevex.app89845.event.WebviewLoginEvent;
import com.pelmevex.app89845.event.gift.GiftItem;
import com.pelmevex.app89845.event.bus.ProfilePackets;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.model.pai.PaiCommentState;
import com.pelmevex.app89845.model.upload.ForumPublishDraft;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.model.upload.UserLevel;
import com.pelmevex.app89845.model.misc.AuthToken;
import com.pelmevex.app89845.model.misc.ErrorMessage;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.webview.KeyValuePair;
import com.pelmevex.app89845.model.misc.LabelPair;
import com.pelmevex.app89845.model.misc.ListItemLabel;
import com.pelmevex.app89845.model.misc.Nickname;
import com.pelmevex.app89845.model.misc.PageIndexRequest;
import com.pelmevex.app89845.model.misc.PlaceholderResponse;
import com.pelmevex.app89845.model.misc.PointsResponse;
import com.pelmevex.app89845.model.misc.Priority;
import com.pelmevex.app89845.model.misc.ProgressResponse;
import com.pelmevex.app89845.model.misc.RetryPolicy;
import com.pelmevex.app89845.model.misc.SelectableItem;
import com.pelmevex.app89845.model.misc.SimpleResponse;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.model.misc.WxShareRequest;
import com.pelmevex.app89845.event.webview.system.LocationRequestEvent;
import com.pelmevex.app89845.event.webview.system.SetCookieEvent;
import com.pelmevex.app89845.js.AndroidJsUtil;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.FunctionCallback;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.service.LocationService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.WebSettingsHelper;
import com.pelmevex.app89845.wedgit.dialog.LongClickDialog;
import com.pelmevex.app89845.wedgit.dialog.PhotoDialog;
import com.pelmevex.app89845.wedgit.share.WebviewShareDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity behind the web page screen; its onEvent methods receive bus events once initViews
 * registers it, and onDestroy unregisters it, so no event reaches an instance whose WebView was
 * never set up.
 */
public class X5WebviewActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in initData, so they are null until ButterKnife.bind runs;
     * initViews and the listeners are set up after that call for this reason.
     */
    @BindView(R.id.imv_close)
    ImageButton imv_close;

    @BindView(R.id.icon_share)
    RelativeLayout icon_share;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.rel_root)
    LinearLayout rel_root;

    @BindView(R.id.rel_top_refresh)
    RelativeLayout rel_top_refresh;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Taken from the application on the first location request and released in onStop, so a
     * request after a stop fetches, registers and configures the service again.
     */
    private LocationService locationService;

    /**
     * Looked up in initViews, so it stays null when initData returns early for an empty url or an
     * app-scheme link; the lifecycle methods check for null for that reason.
     */
    WebView webView;
    Toolbar toolbar;

    /**
     * The address the next reloadPage loads. It is updated on each finished page, on refresh and
     * on intercepted http links, so it follows the shown page; it may also hold raw HTML, which
     * loadCurrentUrl passes to loadData.
     */
    private String url = null;
    private String title;
    private String fromType;

    private boolean findPasswordMode = false;       //是否为找回密码模式

    /**
     * When true, closing or backing out of the last page calls backToMainTab instead of only
     * finishing.
     */
    private boolean isRootTask = false;     //是否是根Activity

    /**
     * Set by either back action and cleared in onPageFinished once the WebView reports a URL.
     */
    private boolean backPressed = false;
    private boolean pageLoading = true;

    private boolean fromMianzeNotice = false; //是否来自免责声明页

    /**
     * Comes from the newFunctionName extra; when set, every way of closing the screen posts an
     * IndexState carrying it before finishing.
     */
    private String functionName;
    private String shareTitle;    //分享标题
    private String shareUrl;
    private String shareLink;     //分享链接
    private String shareContent;  //分享内容
    private String shareImageUrl; //分享图片
    /**
     * Sent along with the share data; loadCurrentUrl resets it to 1, and a page can change it
     * through the scene of a WxShareRequest.
     */
    private int shareStyle;
    /**
     * Scene passed to the share dialog; nothing in this class changes it from 3.
     */
    private int shareScene = 3;
    private Bitmap shareBitmap;
    /**
     * Share results from Priority and Nickname events reach the page only when this is true and
     * shareCallbackName is set.
     */
    private boolean shareCallbackEnabled;
    private String shareCallbackName;

    private WxParams wxParams;

    /**
     * Set by a KeyValuePair event carrying this instance's tag; forum publish results are reported
     * only after a page has set it.
     */
    private String forumCallbackName;
    private String paiCallbackName; //本地圈qfh5回调

    /**
     * Name of the page function that receives location results; the listener builds a call to
     * QF.<name> from it.
     */
    private String locationCallbackName; //定位回调


    private WebviewShareDialog shareDialog;

    /**
     * Set once in initWebView from the current time plus url and stored as the WebView tag. Bus
     * events carrying a different tag belong to another WebView screen, and the matching handlers
     * ignore them.
     */
    private String requestTag;

    private PhotoDialog photoDialog;
    private LongClickDialog longClickDialog;
    /**
     * Camera, album and cancel clicks set it false before dismissing, so the dismiss listener
     * leaves the callback to onActivityResult or to the cancel branch.
     */
    private boolean needNullCallback = true;//弹窗关闭时是否需要重置callback

    /**
     * Pending single-file callback from openFileChooser, answered in onActivityResult for request
     * code 1.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Pending multi-file callback from onShowFileChooser. It gets null on cancel or on a bare
     * dismissal, and the picked image for request codes 2 and 3.
     */
    private ValueCallback<Uri[]> fileChooserCallbackArray;
    private FeedApi<BaseSettingEntity> settingLoader;

    /**
     * False from reloadPage until onPageFinished; while it is false the share icon shows a toast
     * instead of opening the dialog.
     */
    private boolean pageFinished = false;
    private boolean refreshing = false;

    /**
     * Time of the last accepted tap on the refresh button, used for a one-second debounce.
     */
    private long lastRefreshTime;


    /**
     * Pending order recorded from a PaiCommentState event with share count 3. A later
     * ProfileSearch whose total equals this id reports the cash and description, then clears all
     * three fields.
     */
    private int orderId;
    private float orderCash;
    private String orderDesc;


    /**
     * Runs before the content view exists, because window features such as FEATURE_NO_TITLE must
     * be requested before setContentView.
     */
    @Override
    protected void preCreateSetup() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The hardware-acceleration flag is wrapped in a try, so a failure is only printed and the
        // activity still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen from the intent. A deep link or the extras give url and title; an
     * app-scheme address is handed to another activity and stops setup here; otherwise the views
     * and WebView are set up, or the empty view is shown when url is empty.
     */
    @Override
    protected void initData(Bundle bundle) {

        setContentView(R.layout.activity_x5webview);

        ButterKnife.bind(this);

        setSlidrCanBack(); //设置侧滑关闭

        // A VIEW action means the screen was opened by a link; otherwise the caller passes url,
        // title and isGoToMain as extras.
        String action = getIntent().getAction();

        longClickDialog = new LongClickDialog(mContext);

        if (Intent.ACTION_VIEW.equals(action)) {

            try {

                Uri data = getIntent().getData();

                if (data != null) {

                    // Links that start with the app scheme followed by "://webview/?url=" carry
                    // the page address after that prefix, and the remainder becomes url unchanged.
                    // Any other link sets url to null, which leads to the empty view below.
                    if (data.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {

                        url = data.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");
                    } else {

                        url = null;
                    }

                    // A link that starts a new task makes this the root activity, so closing it
                    // goes to the main tab instead of leaving the app.
                    if (isTaskRoot()) {

                        isRootTask = true;
                    } else {

                        isRootTask = false;
                    }
                } else {

                    // With no link data the extras are used; string concatenation turns a missing
                    // extra into the text "null".
                    url = "" + getIntent().getStringExtra("url");
                    title = "" + getIntent().getStringExtra("title");
                }
            } catch (Exception e) {

                // Any failure while reading the link leaves url empty, so initData ends by showing
                // the empty view.
                url = "";
                e.printStackTrace();
            }
        } else {

            // isGoToMain lets a caller ask for the main-tab behaviour on close even when this
            // activity is not the task root.
            isRootTask = getIntent().getBooleanExtra("isGoToMain", false);
            url = "" + getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title"); // a link with no title
        }

        // An address in the app's own scheme is passed to whatever activity handles it. The method
        // returns here whether or not one resolves, so neither the views nor the WebView are set
        // up on this path.
        if(!StringUtils.isEmpty(url) && url.startsWith(getString(R.string.app_name_pinyin))){

            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (urlIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(urlIntent);
                finish();
            }

            return;
        }

        findPasswordMode = getIntent().getBooleanExtra("type_find_password", false);

        fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);

        functionName = getIntent().getStringExtra("newFunctionName");

        fromType = getIntent().getStringExtra("FROM_TYPE");

        // initViews must run before initWebView, because it looks up the WebView that initWebView
        // configures; with an empty url neither runs and mLoadingView shows the empty state.
        if (!StringUtils.isEmpty(url)) {

            initViews(); //初始化界面
            initWebView(); //初始化WebView
        } else {

            mLoadingView.showEmpty(false);
        }
    }

    /**
     * Wires the share, close, back and refresh controls. It is called at the end of initViews,
     * after webView has been found, because every handler here reads it.
     */
    private void initListener() {

        //分享弹窗初始化
        shareDialog = new WebviewShareDialog(X5WebviewActivity.this);

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Share data falls back to values taken from the loaded page, so the dialog is
                // refused until onPageFinished has set pageFinished.
                if (!pageFinished) {
                    Toast.makeText(mContext, "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
                } else {

                    fillDefaultShareData();

                    shareDialog.showShareDialog(null, "" + webView.getUrl(), shareTitle, shareLink, shareContent, shareImageUrl, shareScene, shareBitmap, shareStyle, shareUrl, wxParams);

                    // The dialog's refresh entry saves the scroll value, takes the current address
                    // and reloads, the same path the refresh button uses.
                    shareDialog.getRefreshLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AppConfig.getInstance().saveScrollY(webView.getWebScrollY());

                            refreshing = true;

                            shareDialog.dismiss();

                            url = "" + webView.getUrl();

                            reloadPage();
                        }
                    });
                }
            }
        });

        // Close ignores the WebView history and leaves at once; the back control walks the history
        // first.
        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isRootTask) { //如果是任务栈的根Activity,关闭时,跳转到首页

                    backToMainTab();
                } else {

                    if (!StringUtils.isEmpty(functionName)) {

                        MyApplication.getBus().post(new IndexState(functionName));
                    }

                    finish();
                }
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backPressed = true;

                // Back uses the WebView history first. The entry just before the current index is
                // the page being returned to, so the bridge is set for it before goBack; only with
                // no history left does the screen close.
                if (webView != null && webView.canGoBack()) {
                    WebBackForwardList history = webView.copyBackForwardList();
                    bindBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());  // the page before: the bridge only if it is of the app's own site
                    webView.goBack();
                    // The close button, hidden in initViews, appears after the first step back so
                    // the user can leave without walking the whole history.
                    imv_close.setVisibility(View.VISIBLE);
                    MyApplication.getBus().post(new WebviewBackEvent());
                } else {

                    if (isRootTask) {

                        backToMainTab();
                    } else {

                        if (!StringUtils.isEmpty(functionName)) {

                            MyApplication.getBus().post(new IndexState(functionName));
                        }

                        finish();
                    }
                }
            }
        });

        rel_top_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps closer together than 1000 ms are ignored. For example, taps at 0 ms and 600
                // ms reload once, and a third tap at 1200 ms reloads again because 1200 - 0 >
                // 1000.
                if (System.currentTimeMillis() - lastRefreshTime > 1000) {

                    lastRefreshTime = System.currentTimeMillis();

                    AppConfig.getInstance().saveScrollY(webView.getWebScrollY());

                    refreshing = true;

                    url = "" + webView.getUrl();

                    reloadPage();
                }
            }
        });
    }

    /**
     * Fills only the share fields the page left empty: link and share URL from the WebView's
     * current address, title and content from the toolbar title, image URL as empty text, and a
     * bitmap drawn from the root layout. For example, with shareTitle "" and a toolbar title
     * "News", both title and content become "News". A share URL equal to the text "undefined" also
     * counts as empty.
     */
    private void fillDefaultShareData() {

        if (StringUtils.isEmpty(shareLink)) {

            shareLink = webView.getUrl();
        }
        if (StringUtils.isEmpty(shareTitle)) {

            shareTitle = "" + tv_title.getText().toString();
        }
        if (StringUtils.isEmpty(shareContent)) {

            shareContent = "" + tv_title.getText().toString();
        }
        if (StringUtils.isEmpty(shareImageUrl)) {

            shareImageUrl = "";
        }

        if (shareBitmap == null) {

            shareBitmap = UriUtils.getViewBitmap(rel_root);
        }

        if (StringUtils.isEmpty(shareUrl) || (shareUrl != null && shareUrl.equals("undefined"))) {

            shareUrl = "" + webView.getUrl();
        }
    }

    /**
     * Finds the WebView and toolbar, registers for bus events, shows the title and sets which
     * toolbar buttons are visible, then wires their listeners.
     */
    private void initViews() {

        webView = (WebView) findViewById(R.id.x5_webview);
        toolbar = (Toolbar) findViewById(R.id.webview_tool_bar);

        // setSupportActionBar needs the toolbar found first; zero content insets let the custom
        // title layout use the full width.
        setSupportActionBar(toolbar);

        rel_root.setFitsSystemWindows(true);

        toolbar.setContentInsetsAbsolute(0, 0);

        // The isRegistered check keeps the activity from registering twice; onDestroy unregisters
        // it.
        if (!MyApplication.getBus().isRegistered(this)) {

            MyApplication.getBus().register(this);
        }

        if (!StringUtils.isEmpty(title)) {

            tv_title.setText("" + title);
        } else {

            tv_title.setText("");
        }

        imv_close.setVisibility(View.GONE);

        if (findPasswordMode) {


            icon_share.setVisibility(View.GONE);
        } else {

            icon_share.setVisibility(View.VISIBLE);
        }

        if (fromMianzeNotice) {  //如果是从免责声明页面跳转过来

            icon_share.setVisibility(View.GONE);
            rel_top_refresh.setVisibility(View.GONE);
        } else {

            icon_share.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    /**
     * Configures the WebView once: request tag, user agent, storage and cache settings, the
     * JavaScript bridges, the client callbacks, downloads and long press. It then starts the first
     * load through reloadPage.
     */
    private void initWebView() {

        settingLoader = new FeedApi<>();

        // The tag must exist before any page runs, because page requests come back as bus events
        // that carry it.
        requestTag = System.currentTimeMillis() + url;
        webView.setTag(requestTag);

        WebSettings webSettings = webView.getSettings();

        // Remote debugging of page contents follows the application's debug switch.
        if(MyApplication.getInstance().isWebViewDebug()){
            WebView.setWebContentsDebuggingEnabled(true);
        }else{
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // When the is_pw flag is set and the host of url contains the site domain, the user agent
        // is replaced by the app's own string. In every other case the app string is appended
        // after a semicolon, giving "<default agent>;<app agent>".
        if (ScreenUtil.getBoolean(R.string.is_pw)) {

            if (getHost("" + url).contains("" + ScreenUtil.getString(R.string.site_domain))) {

                webSettings.setUserAgentString(AppConstants.deviceUserAgent);
            } else {

                webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + AppConstants.deviceUserAgent);
            }
        } else {

            webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + AppConstants.deviceUserAgent);
        }

        LogUtils.logError("USERAGENT", "useragent==>" + webSettings.getUserAgentString());


        webSettings.setMixedContentMode(0);

        webSettings.setJavaScriptEnabled(true);  //是否允许执行JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置允许JS弹窗

        WebSettingsHelper.applyDefaults(webSettings);

        webSettings.setAllowFileAccess(true);    //允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);  //是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); //是否允许通过file url加载的Javascript可以访问其他的源

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(true);        //支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放装置

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false); //设置是否支持多窗口
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);     //开启H5(APPCache)缓存功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true); //允许定位
        // No size limit is put on the application cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        //设置H5(APPCache)缓存路径
        webSettings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());

        // 设置数据库缓存路径
        webSettings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());

        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes the WebView fetch pages from the network instead of its HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both names expose a WebAppInterface bound to this activity and WebView; bindBridge later
        // keeps or removes them for each page.
        webView.addJavascriptInterface(new WebAppInterface(X5WebviewActivity.this, webView, true), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(X5WebviewActivity.this, webView, true), "QFH5");

        webView.setWebViewClient(new WebViewClient() {
            // Takes over every navigation and returns true, so the WebView does not follow links
            // itself. tel: opens the dialer, the app's scheme and other schemes go to an activity
            // that resolves them, and http links are loaded through reloadPage. That way cookies,
            // the bridge and share data are handled as for the first page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.logError("shouldOverrideUrlLoading", "" + url);

                if (url.startsWith("tel:")) {


                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);

                    startActivity(intent);

                } else if(url.startsWith(getString(R.string.app_name_pinyin))){

                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    if (urlIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(urlIntent);
                    }

                } else if (url.startsWith("http") || url.startsWith("https")) {

                    // Assigning the field, not the parameter of the same name, is what makes
                    // reloadPage load this link.
                    X5WebviewActivity.this.url = url;

                    reloadPage();

                } else {

                    try {
                        //自定义scheme
                        if (!TextUtils.isEmpty(url)) {

                            Uri uri = Uri.parse(url);

                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                            //防止没有安装的情况
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            // HTTP authentication challenges are cancelled, so pages behind basic authentication
            // do not load.
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                handler.cancel();
                LogUtils.logObject("onReceivedHttpAuthRequest====>" + host);
            }

            @Override
            public void onDetectedBlankScreen(String url, int errorType) {

                super.onDetectedBlankScreen(url, errorType);
            }

            // Both interception overloads sync the site cookies for every request URL before
            // letting the WebView fetch it.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                CookieUtil.syncBBSCookie(X5WebviewActivity.this, "" + url, webView);

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                CookieUtil.syncBBSCookie(X5WebviewActivity.this, "" + request.getUrl().toString(), webView);

                return super.shouldInterceptRequest(view, request);
            }

            // Certificate errors cancel the request, so a page with a bad certificate does not
            // load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            // After a page loads, native scripts are injected, state flags are cleared, url is
            // updated and the saved scroll offset is restored.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                pageLoading = false;

                pageFinished = true;

                // The app's script from AndroidJsUtil is injected first, then the page's QFH5ready
                // function runs if it is defined, so page code starts only once the native helpers
                // are present.
                FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(mContext));
                FunctionCallback.loadJavaScript(view, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");

                // Keeps url in step with the page the WebView shows, including redirects and back
                // navigation, so a later refresh or login reload reopens that page.
                if (!TextUtils.isEmpty(view.getUrl())) {

                    X5WebviewActivity.this.url = view.getUrl();
                }

                if (backPressed) {

                    if (view.getUrl() != null) {
                        backPressed = false;
                    }
                }

                if (refreshing) {
                    refreshing = false;
                }

                // Restores the scroll offset stored for url; with no stored record the value is 0
                // and the page stays at the top.
                int y = getSavedScrollY();

                view.getView().scrollBy(0, y);
            }
        });


        webView.setWebChromeClient(new ChromeClient());

        // Downloads are handed to an outside app through a VIEW intent on the download URL;
        // nothing happens if no app resolves it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {


                Uri uri = Uri.parse("" + url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                //防止没有安装的情况
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // Only image hits open the long-click dialog, with the image URL taken from getExtra.
        // Returning false lets the WebView's own long-press handling continue.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                WebView.HitTestResult result = webView.getHitTestResult();

                LogUtils.logObject("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());

                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    longClickDialog.showForImage(result.getExtra());
                }

                return false;
            }
        });

        //加载页面
        reloadPage();
    }

    /**
     * Loads url once the site domain, cookie prefix and allowed domains are known. Otherwise it
     * fetches the settings, stores them and then loads. pageFinished is reset first so the share
     * icon waits for the new page.
     */
    private void reloadPage() {

        pageFinished = false;

        if (!TextUtils.isEmpty(SettingsManager.getInstance().getSiteDomain()) && !TextUtils.isEmpty(SettingsManager.getInstance().getCookiePrefix()) && !CookieUtil.getAllowdomainsIsEmpty()) {

            loadCurrentUrl();
        } else {

            if (settingLoader == null) {

                settingLoader = new FeedApi<>();
            }

            settingLoader.fetchFeedHot(new BaseResultCallback<BaseSettingEntity>() {
                @Override
                public void onSuccess(BaseSettingEntity resultBean) {

                    super.onSuccess(resultBean);

                    // A ret of 0 means the settings arrived. Any other value shows the failed view
                    // with that code and a retry button that calls reloadPage again.
                    if (resultBean.getRet() == 0) {

                        // An exception while storing the settings or loading is only printed,
                        // leaving the screen with neither a page nor a failure view.
                        try {

                            SettingsManager.getInstance().setSettingData(resultBean.getData());

                            loadCurrentUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (mLoadingView != null) {

                            mLoadingView.showFailed();
                            mLoadingView.setFailedCode(resultBean.getRet());

                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    reloadPage();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e, int errCode) {

                    // Network errors show the same retry view, with the error code.
                    if (mLoadingView != null) {

                        mLoadingView.showFailed();
                        mLoadingView.setFailedCode(errCode);

                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                reloadPage();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Clears the share data of the previous page so each page starts from defaults, syncs cookies
     * for url and sets the bridge before loading.
     */
    private void loadCurrentUrl() {

        shareLink = "";
        shareTitle = "";
        shareContent = "";
        shareImageUrl = "";
        shareBitmap = null;
        shareUrl = "";
        shareStyle = 1;
        wxParams = null;

        CookieUtil.syncBBSCookie(mContext, "" + url, webView);

        bindBridge(url);

        LogUtils.logError("loadUrl", "url==>" + url);

        //兼容非网页内容的页面加载(直接显示html文档)

        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {

            // Web and file addresses go through loadWithReferer. Anything else is treated as HTML
            // markup and passed to loadData 300 ms later, so url "<p>Hi</p>" shows that paragraph.
            loadWithReferer();
        } else {

            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    //加载带有html格式的内容
                    webView.loadData(url, "text/html; charset=UTF-8", null);
                }
            }, 300);
        }
    }

    /**
     * Handles the page's browser-side requests: new windows, location prompts, file choosers,
     * progress, titles, alerts and full-screen views. customView and customViewCallback hold the
     * full-screen view between show and hide.
     */
    private class ChromeClient extends WebChromeClient {

        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

            LogUtils.logError("onCreateWindow", "执行了onCreateWindow");

            // A request for a new window is answered with this same WebView, so the page opens in
            // place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        /**
         * Asks the user on each request; the third argument false means the answer is not kept for
         * the origin. The dialog cannot be cancelled, so the callback is answered only by one of
         * the two buttons.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissionsCallback callback) {
            // 询问用户是否授权地理位置
            new AlertDialog.Builder(X5WebviewActivity.this)
                    .setTitle("提示")
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        /**
         * A callback still pending from an earlier chooser gets null before it is replaced, so the
         * page is not left waiting on it. The photo dialog is built on first use and reused, and
         * returning true tells the WebView the app will answer filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            LogUtils.logError("onShowFileChooser==>", "执行了");

            if (fileChooserCallbackArray != null) {

                fileChooserCallbackArray.onReceiveValue(null);
            }

            fileChooserCallbackArray = filePathCallback;

            needNullCallback = true;

            if (photoDialog == null) {

                initFileChooseDialog();
            }

            //打开图片选择框
            photoDialog.show();
            needNullCallback = true;

            // Clears the album selection list so that request code 2 in onActivityResult reads
            // only this round's pick.
            MyApplication.getmSeletedImg().clear(); //清除图片之前缓存
            return true;
        }

        /**
         * Older single-file entry point; it forwards to openChooser with its accept type.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {

            Log.i("ChromeClient", "openFileChooser enter");

            openChooser(uploadFile, acceptType);
        }

        /**
         * Opens the system picker for any file type with request code 1. While an earlier
         * single-file callback still waits for its result, a new request is dropped without
         * opening a picker.
         */
        public void openChooser(ValueCallback<Uri> uploadFile, String acceptType) {

            if (fileChooserCallback != null) {
                return;
            }

            fileChooserCallback = uploadFile;

            LogUtils.logError("openFileChooser==>", "执行了");

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setType("*/*");

            startActivityForResult(Intent.createChooser(intent, "choose files"), 1);
        }


        /**
         * The bar shows only three levels: up to 80 shows 80, 81 to 90 shows 90, and anything
         * higher shows 100. For example, 45 shows 80, 85 shows 90 and 95 shows 100, and the bar
         * stays visible until progress is exactly 100, when it is hidden.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            try {

                if (progressbar != null) {

                    if (newProgress <= 80) {

                        progressbar.setProgress(80);
                    } else if (newProgress <= 90) {

                        progressbar.setProgress(90);
                    } else {

                        progressbar.setProgress(100);
                    }

                    if (newProgress == 100) {

                        progressbar.setVisibility(View.GONE);
                    } else {

                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * A page title is shown unless it is empty or appears inside the current URL, as when the
         * WebView reports the address as the title; in that case the toolbar shows "详情". The
         * stored title keeps its earlier value then, and falls back to the same text only when it
         * was empty.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {

            LogUtils.logDebug("onReceivedTitle", "" + title);

            try {

                if (!StringUtils.isEmpty(title) && tv_title != null && !webView.getUrl().contains(title)) {

                    X5WebviewActivity.this.title = "" + title;
                    tv_title.setText(X5WebviewActivity.this.title);
                } else {

                    if (StringUtils.isEmpty(X5WebviewActivity.this.title)) {

                        X5WebviewActivity.this.title = "详情";
                    }
                    tv_title.setText("详情");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onReceivedTitle(webView, title);
        }


        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {


            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * Shows the page's alert text in a dialog that cannot be cancelled, so the script resumes
         * only after the button calls result.confirm; returning true stops the WebView from
         * showing its own alert.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            LogUtils.logError("onJsAlert", "onJsAlert");

            try {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(X5WebviewActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });

                alertDialog.setCancelable(false);
                alertDialog.create();
                alertDialog.show();
            } catch (Exception e) {

                e.printStackTrace();
            }

            return true;
        }

        /**
         * 全屏显示自定义视图：用它替换WebView。
         *
         * @param view     要显示的自定义View。
         * @param callback 隐藏时通知的回调。
         */

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

            // The WebView's parent hosts the full-screen view in its place; the view and callback
            // are kept so onHideCustomView can undo the swap.
            ViewGroup parent = (ViewGroup) webView.getParent();

            parent.removeView(webView);

            parent.addView(view);

            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {

            // Tells the WebView the custom view is gone, then puts the WebView back into the
            // parent that held the custom view.
            if (customViewCallback != null) {

                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            if (customView != null) {

                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
            }
        }
    }

    /**
     * Delivers picker results to the pending file callback. Request code 1 answers the single-file
     * callback; codes 3 (camera) and 2 (album) answer the array callback with a content URI. Any
     * other outcome, including a cancelled picker, gives the array callback null, and each
     * callback is cleared after its answer so it is not answered twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {

            // No pending single-file callback means there is nothing to deliver.
            if (fileChooserCallback == null)
                return;

            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            fileChooserCallback.onReceiveValue(result);

            LogUtils.logError("onActivityResult==>", "" + result);

            fileChooserCallback = null;
        } else {

            // Without a pending array callback the result belongs to the base activity.
            if (fileChooserCallbackArray == null) {

                super.onActivityResult(requestCode, resultCode, data);

                return;
            }

            Uri[] pics = null;

            if (resultCode == RESULT_OK) {

                if (requestCode == 3) {

                    if (data != null) {

                        // The camera screen returns the photo path in the photo extra; an empty
                        // path yields null.
                        String path = data.getStringExtra("photo");

                        if (!path.equals("")) {

                            File imgFile = new File(path);

                            pics = new Uri[]{getImageContentUri(mContext, imgFile)};
                        } else {

                            pics = null;
                        }
                    }
                } else if (requestCode == 2) {

                    // The album screen leaves its picks in the application's selected-image list.
                    // Only the first is used, compressed to a cache file before conversion.
                    if (MyApplication.getmSeletedImg().size() > 0) {

                        String path = MyApplication.getmSeletedImg().get(0);

                        if (!path.equals("")) {

                            String cachePath = UriUtils.compressImagePath(path);

                            File imgFile = new File(cachePath);

                            pics = new Uri[]{getImageContentUri(mContext, imgFile)};
                        } else {
                            pics = null;
                        }
                    }
                }
            }

            fileChooserCallbackArray.onReceiveValue(pics);

            fileChooserCallbackArray = null;
        }
    }

    /** The bridge (QFNew, QFH5) only for a page of the app's own site (WebAppInterface.isOwnSite); a page elsewhere loads without it. */
    private void bindBridge(String pageUrl) {
        // Called just before the navigation it concerns, in loadCurrentUrl and before goBack, so
        // the bindings match the page that loads next.
        if (WebAppInterface.isOwnSite(pageUrl)) {
            webView.addJavascriptInterface(new WebAppInterface(X5WebviewActivity.this, webView, true), "QFNew");
            webView.addJavascriptInterface(new WebAppInterface(X5WebviewActivity.this, webView, true), "QFH5");
        } else {
            webView.removeJavascriptInterface("QFNew");
            webView.removeJavascriptInterface("QFH5");
        }
    }

    /**
     * Returns the host part of an address, or empty text when it cannot be parsed; a bare relative
     * path such as "page.html" gives empty text.
     */
    private String getHost(String website) {

        String host = "";

        try {
            URL url = new URL(website);
            host = url.getHost();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return host;
    }

    /**
     * Reverses onStop and onPause: JavaScript timers resume and JavaScript is switched back on
     * before the base class resumes.
     */
    @Override
    protected void onResume() {

        if (webView != null) {

            webView.resumeTimers();

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (webView != null) {

            // pauseTimers pauses JavaScript timers for the WebView, and on the platform WebView
            // this applies process-wide, while the screen is in the background.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onStop() {
        // JavaScript is switched off while stopped, and any location request is dropped; the
        // service is released so the next request takes it again.
        if (webView != null) {

            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationService = null;
        }

        super.onStop();
    }

    /**
     * Resets the scroll value in AppConfig, unregisters from the bus, stores the scroll offset for
     * url, then removes the bridge and destroys the WebView. saveScrollState must run before
     * destroy because it reads the WebView's scroll position, and the whole sequence sits in a try
     * so an exception is only printed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        try {

            AppConfig.getInstance().saveScrollY(0);

            ((ViewGroup) getWindow().getDecorView()).removeAllViews();

            MyApplication.getBus().unregister(this);

            saveScrollState();

            if (rel_root != null && webView != null) {

                webView.removeJavascriptInterface("QFH5");
                webView.removeJavascriptInterface("QFNew");
                webView.setVisibility(View.GONE);
                rel_root.removeView(webView);
            }

            if (webView != null) {

                webView.removeAllViews();
            }

            if (webView != null) {

                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新 h5
    public void onEvent(SimpleResponse refreshEvent) {

        // A refresh request from this instance's page reloads url through reloadPage.
        LogUtils.logError("onEvent", "收到QfH5_RefreshEvent");

        if (!requestTag.equals(refreshEvent.getTag())) {

            return;
        }

        //reload当前页面
        reloadPage();
    }

    //是否显示悬浮按钮
    public void onEvent(PointsResponse hideEvent) {

        // A hide value of 1 hides the floating refresh button; any other value shows it.
        if (!requestTag.equals(hideEvent.getTag())) {
            return;
        }

        if (rel_top_refresh != null) {

            if (hideEvent.getHide() == 1) {

                rel_top_refresh.setVisibility(View.GONE);
            } else {

                rel_top_refresh.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reports a payment result to the function named by getSubtitle, matched by the title tag. If
     * total equals the pending orderId, page index 9000 sends status 1 with order_id, cash, gold 0
     * and desc. Other indexes send that index as status with the keyword as error, and the pending
     * order is then cleared.
     */
    public void onEvent(final ProfileSearch searchEvent) {

        if (!requestTag.equals(searchEvent.getTitle())) {

            return;
        }

        if (orderId == searchEvent.getTotal()) {

            if (searchEvent.getPageIndex() == 9000) {

                JSONObject cashObj = new JSONObject();
                cashObj.put("order_id", searchEvent.getTotal());
                cashObj.put("cash", orderCash);
                cashObj.put("gold", 0);
                cashObj.put("desc", orderDesc);

                FunctionCallback.callBack(webView, 1, cashObj.toString(), searchEvent.getSubtitle());

            } else {

                JSONObject errObj = new JSONObject();
                errObj.put("error", searchEvent.getKeyword());
                FunctionCallback.callBack(webView, searchEvent.getPageIndex(), errObj.toString(), searchEvent.getSubtitle());
            }

            orderId = 0;
            orderDesc = "";
            orderCash = 0f;

            return;
        }

        // With no pending order matched, index 9000 still reports order_id with status 1, after
        // 200 ms through the main-thread handler.
        if (searchEvent.getPageIndex() == 9000) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    JSONObject normalObj = new JSONObject();
                    normalObj.put("order_id", searchEvent.getTotal());

                    FunctionCallback.callBack(webView, 1, normalObj.toString(), searchEvent.getSubtitle());
                }
            }, 200);

        } else {

            JSONObject errObj = new JSONObject();
            errObj.put("error", searchEvent.getKeyword());
            FunctionCallback.callBack(webView, searchEvent.getPageIndex(), errObj.toString(), searchEvent.getSubtitle());
        }
    }

    /**
     * Answers the named function with status 0 and id 0.
     */
    public void onEvent(AddressCancelEvent event) {

        if (!requestTag.equals(event.getTag())) {
            return;
        }

        JSONObject errObj = new JSONObject();
        errObj.put("id", 0);
        FunctionCallback.callBack(webView, 0, errObj.toString(), event.getFunctionName());
    }

    /**
     * Scan results: the fixed text checked here is answered with status 2 and an error text. Any
     * other url is sent as content with status 1; the function name comes from getSubtitle.
     */
    public void onEvent(LabelInfo captureEvent) {

        LogUtils.logError("onCaptureEvent", "收到了onCaptureEvent" + captureEvent.getUrl());

        if (!requestTag.equals(captureEvent.getTitle())) {

            return;
        }

        if (!captureEvent.getUrl().equals("qianfan##1024")) {

            JSONObject errObj = new JSONObject();
            errObj.put("content", captureEvent.getUrl());
            FunctionCallback.callBack(webView, 1, errObj.toString(), captureEvent.getSubtitle());
        } else {

            JSONObject errObj = new JSONObject();
            errObj.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, errObj.toString(), captureEvent.getSubtitle());
        }
    }

    //绑定手机
    public void onEvent(SelectableItem bindMobileEvent) {

        // On success the user's uid, name, face, device id and phone go to the function named by
        // getNote with status 1, and the page then reloads. On failure status 0 is sent with an
        // error.
        if (!requestTag.equals(bindMobileEvent.getTag())) {

            return;
        }

        JSONObject errObj = new JSONObject();

        if (bindMobileEvent.getSelected()) {

            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind success");

            String uid = "" + UserSession.getInstance().getUid();
            String etUserName = "" + UserSession.getInstance().getUserName();
            String face = "" + UserSession.getInstance().getFaceUrl();
            String deviceid = "" + ScreenUtil.getDeviceId();
            String phone = "" + UserSession.getInstance().getPhone();

            errObj.put("uid", uid);
            errObj.put("etUserName", etUserName);
            errObj.put("face", face);
            errObj.put("deviceid", deviceid);
            errObj.put("phone", phone);
            FunctionCallback.callBack(webView, 1, errObj.toString(), bindMobileEvent.getNote());

            reloadPage();
        } else {

            errObj.put("error", "绑定手机失败");
            FunctionCallback.callBack(webView, 0, errObj.toString(), bindMobileEvent.getNote());

            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Only events with reply count 3 act. Like count 1 with share count 4 sends rewardstep from
     * the ratio to the function named by getAvatar. Like count 1 with share count 3 stores a
     * pending order for ProfileSearch, using view count as id, ratio as cash and caption as desc.
     * Like count 2 sends status 2 with getExtra as the error.
     */
    public void onEvent(PaiCommentState commentState) {

        if (!commentState.getNickname().equals(requestTag)) {

            return;
        }

        if (commentState.getReplyCount() == 3) {

            if (commentState.getLikeCount() == 1) {

                if (commentState.getShareCount() == 4) {

                    JSONObject obj = new JSONObject();
                    obj.put("rewardstep", commentState.getRatio());
                    FunctionCallback.callBack(webView, 1, obj.toString(), commentState.getAvatar());

                } else if (commentState.getShareCount() == 3) { //记录待支付订单

                    orderId = commentState.getViewCount();
                    orderCash = commentState.getRatio();
                    orderDesc = commentState.getCaption();
                }
            } else if (commentState.getLikeCount() == 2) {

                JSONObject obj = new JSONObject();
                obj.put("error", "" + commentState.getExtra());
                FunctionCallback.callBack(webView, 2, obj.toString(), commentState.getAvatar());
            }
        }
    }

    /**
     * Sends the chosen position as id with status 1 to the function named by getSubtitle.
     */
    public void onEvent(ListItemLabel item) {

        if (!requestTag.equals(item.getTitle())) {

            return;
        }

        JSONObject errObj = new JSONObject();
        errObj.put("id", item.getPosition());
        FunctionCallback.callBack(webView, 1, errObj.toString(), item.getSubtitle());
    }

    /**
     * No tag check here: any instance whose page has set paiCallbackName through LabelPair reports
     * the new post id and the user id with status 1.
     */
    public void onEvent(UploadPaiSuccessEvent event) {

        if (TextUtils.isEmpty(paiCallbackName)) {

            return;
        }

        String pid = "" + event.getPaiId();

        String uid = "" + UserSession.getInstance().getUid();
        JSONObject obj = new JSONObject();
        obj.put("sid", pid);
        obj.put("uid", uid);

        FunctionCallback.callBack(webView, 1, obj.toString(), paiCallbackName);
        LogUtils.logError("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * The failure case, status 0 with an error built from the pai_name string, is again reported
     * only when paiCallbackName is set.
     */
    public void onEvent(ScoreBadge event) {

        if (TextUtils.isEmpty(paiCallbackName)) {

            return;
        }

        JSONObject obj = new JSONObject();

        String errMsg = mContext.getString(R.string.pai_name) + "发布失败";
        obj.put("error", "" + errMsg);
        FunctionCallback.callBack(webView, 0, obj.toJSONString(), paiCallbackName);
        LogUtils.logError("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Stores the page's callback name for post results; it stays until another matching LabelPair
     * replaces it.
     */
    public void onEvent(LabelPair event) {

        if (!requestTag.equals(event.getHint())) {

            return;
        }

        paiCallbackName = event.getLabel();
    }

    /**
     * Stores the share data the page supplies; fillDefaultShareData later fills only what is still
     * empty. A path that is empty or equal to "null" or "undefined" makes the share URL the
     * current page address, so path "undefined" gives webView.getUrl().
     */
    public void onEvent(WxShareRequest event) {

        if (!event.getTag().equals(requestTag)) {

            return;
        }

        shareTitle = "" + event.getSubtitle();
        shareImageUrl = "" + event.getImageUrl();
        shareLink = "" + event.getLinkUrl();
        shareContent = "" + event.getDescription();
        shareCallbackEnabled = event.getEnabled();
        shareCallbackName = event.getUrl();

        if(!TextUtils.isEmpty(event.getPath()) && !event.getPath().equals("null") && !event.getPath().equals("undefined")){

            shareUrl = event.getPath();
        }else{

            shareUrl = webView.getUrl();
        }

        shareStyle = event.getScene();
        wxParams = event.getParams();

        LogUtils.logError("QfH5_SetShareInfoEvent", "shareTitle: " + shareTitle + "; shareImageUrl: " + shareImageUrl + "; shareLink: " + shareLink + "; content: " + shareContent);
    }

    /**
     * Only menu type 1 is handled: hide value 1 hides the share icon, and other values show it.
     */
    public void onEvent(Size event) {

        if (!event.getTag().equals(requestTag)) {

            return;
        }

        LogUtils.logError("webview", "hideMenuEvent===>>hideMenu_value: " + event.getHideMenu());

        if (event.getMenuType() == 1) {

            if (event.getHideMenu() == 1) { //如果需要隐藏分享

                icon_share.setVisibility(View.GONE);
            } else {

                icon_share.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces both the stored title and the toolbar text with the page's title; an exception is
     * only printed.
     */
    public void onEvent(ErrorMessage event) {

        if (!event.getTag().equals(requestTag)) {

            return;
        }

        try {
            title = "" + event.getTitle();
            tv_title.setText("" + title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares straight to a target chosen by the retry count: 1 calls shareToWechat, 2
     * shareToWechatMoments, 3 shareToQQ, 4 shareToQzone, 5 shareToWeibo, and 6 opens a chat with a
     * ShareEntity. Any other value reports an error with status 0 to shareCallbackName when one is
     * set.
     */
    public void onEvent(RetryPolicy event) {

        if (!event.getTag().equals(requestTag)) {

            return;
        }

        LogUtils.logError("webviewActivity", "QfH5_OpenShareEvent===>platform: " + event.getRetryCount());

        fillDefaultShareData();

        ShareHelper shareHelper = new ShareHelper(mContext, "0", "" + shareTitle, "" + shareLink, "" + shareContent, "" + shareImageUrl, 3, shareStyle, wxParams);

        if (shareBitmap == null) {

            shareBitmap = UriUtils.getViewBitmap(rel_root);
        }

        shareHelper.setShareBitmap(shareBitmap);

        switch (event.getRetryCount()) {
            case 1:

                shareHelper.shareToWechat();

                break;
            case 2:

                shareHelper.shareToWechatMoments();

                break;
            case 3:

                shareHelper.shareToQQ();

                break;
            case 4:

                shareHelper.shareToQzone();

                break;
            case 5:

                shareHelper.shareToWeibo();

                break;
            case 6:

                ShareEntity shareEntity = new ShareEntity("0", "" + shareTitle, "" + shareLink, "" + shareContent, "" + shareImageUrl, 3, shareStyle, shareUrl);
                IntentLauncher.openChatWithShare(mContext, shareEntity);

                break;
            default:

                if (!StringUtils.isEmpty(shareCallbackName)) {

                    StringBuilder tip = new StringBuilder();
                    tip.append("");
                    tip.append("分享平台错误，platforum:");
                    tip.append("0");
                    tip.append("不存在");

                    JSONObject errObj = new JSONObject();
                    errObj.put("error", tip.toString());
                    FunctionCallback.callBack(webView, 0, errObj.toString(), shareCallbackName);
                }

                break;
        }
    }

    /**
     * Opens the share dialog at the page's request, with the same defaults and refresh entry as
     * the share icon but without the pageFinished check.
     */
    public void onEvent(PlaceholderResponse event) {

        if (!event.getTag().equals(requestTag)) {
            return;
        }

        try {

            fillDefaultShareData();

            shareDialog.showShareDialog(null, "" + webView.getUrl(), shareTitle, shareLink, shareContent, shareImageUrl, shareScene, shareBitmap, shareStyle, shareUrl, wxParams);

            shareDialog.getRefreshLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppConfig.getInstance().saveScrollY(webView.getWebScrollY());

                    refreshing = true;

                    shareDialog.dismiss();

                    url = "" + webView.getUrl();

                    reloadPage();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A progress value of 1 calls showWxShare on the dialog; any other value calls
     * showSystemShare.
     */
    public void onEvent(ProgressResponse event) {

        if (!event.getTag().equals(requestTag)) {
            return;
        }

        LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getProgress());

        if (event.getProgress() == 1) {

            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide");

            shareDialog.showWxShare();
        } else {

            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>show");

            shareDialog.showSystemShare();
        }
    }

    /**
     * Page index 1 refreshes the dialog's adapter and hides the copy-link row; any other value
     * clears the adapter and shows the row.
     */
    public void onEvent(PageIndexRequest event) {

        if (!event.getTag().equals(requestTag)) {
            return;
        }

        LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getPageIndex());

        if (event.getPageIndex() == 1) { //如果需要隐藏分享

            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide");

            shareDialog.refreshAdapter();
            shareDialog.getCopyUrlLayout().setVisibility(View.GONE);
        } else {

            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>show");

            shareDialog.clearAdapter();
            shareDialog.getCopyUrlLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not filtered by tag: every open instance with a WebView reloads its current page, and
     * loadCurrentUrl syncs cookies again on the way.
     */
    public void onEvent(LoginEvent event) {

        LogUtils.logError("onEvent", "收到LoginEvent");

        if (webView != null) {

            if (!StringUtils.isEmpty(webView.getUrl())) {

                url = webView.getUrl();
            }

            reloadPage();
        }
    }

    /**
     * Matched by getValue. If the user is still not logged in and the page gave a function name as
     * key, that function is called directly with status 0 and an error object; key cb gives
     * javascript:cb(0,{"error":...});.
     */
    public void onEvent(WebviewLoginEvent loginEvent) {

        if (!loginEvent.getValue().equals(requestTag)) {

            return;
        }

        LogUtils.logError("onEvent", "收到WebviewLoginEvent");

        if (webView != null) {

            if (!UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(loginEvent.getKey())) {

                JSONObject errObj = new JSONObject();
                errObj.put("error", "登录失败");

                String code = "javascript:" + loginEvent.getKey() + "(0," + errObj.toString() + ");";
                webView.loadUrl(code);
            }
        }
    }

    /**
     * Share success: after 500 ms the type is sent with status 1, but only when
     * shareCallbackEnabled is true; with no callback name nothing is scheduled.
     */
    public void onEvent(final Priority event) {

        if (StringUtils.isEmpty(shareCallbackName)) {

            return;
        }

        if (webView != null) {

            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        LogUtils.logError("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPriority());

                        JSONObject successObj = new JSONObject();
                        successObj.put("type", event.getPriority());

                        if (shareCallbackEnabled) {

                            FunctionCallback.callBack(webView, 1, successObj.toString(), shareCallbackName);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Share failure: the same 500 ms delay and the same checks, sending status 0 with the reason
     * as error.
     */
    public void onEvent(final Nickname event) {

        if (StringUtils.isEmpty(shareCallbackName)) {

            return;
        }

        if (webView != null) {

            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.logError("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getNickname());

                    JSONObject failureObj = new JSONObject();

                    failureObj.put("error", "" + event.getNickname());

                    if (shareCallbackEnabled) {

                        FunctionCallback.callBack(webView, 0, failureObj.toString(), shareCallbackName);
                    }
                }
            }, 500);
        }
    }

    /**
     * Hands the page's cookie data to ScreenUtil.setCookie; any exception, including one from the
     * tag check, is only printed.
     */
    public void onEvent(SetCookieEvent event) {

        try {

            if (!event.getTag().equals(requestTag)) {
                return;
            }

            ScreenUtil.setCookie(mContext, event.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without location permission nothing happens. Otherwise the callback name is stored, and the
     * application's location service is taken, registered and configured once, then started; the
     * listener stops it after the first result, so each request gives one reply.
     */
    public void onEvent(LocationRequestEvent locationEvent) {

        if (!locationEvent.getTag().equals(requestTag)) {

            return;
        }

        if (PermissionChecker.checkGpsPermission(this)) {

            try {

                locationCallbackName = locationEvent.getCallbackName();

                // -----------location config ------------
                if (locationService == null) {

                    locationService = ((MyApplication) getApplication()).locationService;

                    locationService.registerListener(locationListener);

                    locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                }

                locationService.start();
            } catch (Exception e) {

                Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //赠送礼物结果
    public void onEvent(GiftItem event) {

        // Gift id 1 means success and sends status 1 with order_id from the gift count, plus name
        // and num from getDisplay. Anything else sends an empty object with status 0, and the
        // function name comes from getTitle.
        if (!requestTag.equals(event.getTag())) {

            return;
        }

        JSONObject obj = new JSONObject();

        if (event.getGiftId() == 1) {

            obj.put("order_id", event.getGiftCount());
            obj.put("name", event.getDisplay().getGiftName());
            obj.put("num", event.getDisplay().getGiftCount());

            FunctionCallback.callBack(webView, 1, obj.toString(), event.getTitle());

            LogUtils.logFormatted("赠送礼物成功");
        } else {

            FunctionCallback.callBack(webView, 0, obj.toString(), event.getTitle());

            LogUtils.logFormatted("赠送礼物失败");
        }
    }

    /**
     * Not filtered by tag: the packet list is turned into a JSON array and sent with status 0 to
     * the event's function name; any exception is only printed.
     */
    public void onEvent(ProfilePackets event) {

        try {

            List<RedPacketJsEntity> results = event.getPackets();
            FunctionCallback.callBack(webView, 0, JSONArray.toJSON(results).toString(), event.getFunctionName());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same flow as the toolbar back control. If anything throws, the screen still posts IndexState
     * when functionName is set and finishes, so back leaves the screen.
     */
    @Override
    public void onBackPressed() {

        backPressed = true;

        try {

            if (webView != null && webView.canGoBack()) {

                WebBackForwardList history = webView.copyBackForwardList();
                bindBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());  // the page before: the bridge only if it is of the app's own site
                webView.goBack();
                imv_close.setVisibility(View.VISIBLE);
                MyApplication.getBus().post(new WebviewBackEvent());
            } else {

                if (isRootTask) {

                    backToMainTab();
                } else {

                    if (!StringUtils.isEmpty(functionName)) {

                        MyApplication.getBus().post(new IndexState(functionName));
                    }

                    finish();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            if (!StringUtils.isEmpty(functionName)) {

                MyApplication.getBus().post(new IndexState(functionName));
            }

            finish();
        }
    }

    /**
     * Request code 125 opens CaptureActivity with type 1 when the first permission is granted; a
     * refusal shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 125) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent qrcodeIntent = new Intent(X5WebviewActivity.this, CaptureActivity.class);
                qrcodeIntent.putExtra("type", 1);
                startActivity(qrcodeIntent);
            } else {

                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Uri getImageContentUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");

            cursor.close();

            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }

            if (imageFile.exists()) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {

                return null;
            }
        }
    }

    /**
     * Builds the photo dialog. Camera starts RecordVideoActivity in photo mode with request 3,
     * album starts PhotoActivity for one picture with request 2, and cancel answers null at once.
     * Each sets needNullCallback false before dismissing, so the dismiss listener answers null
     * only for a dismissal by other means, such as back.
     */
    public void initFileChooseDialog() {

        photoDialog = new PhotoDialog(mContext);

        photoDialog.setListener(new PhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onCameraClick(View v) {

                needNullCallback = false;
                //调用相机拍照
                Intent recordIntent = new Intent(X5WebviewActivity.this, RecordVideoActivity.class);
                recordIntent.putExtra("is_record_video", false);
                recordIntent.putExtra("type_webview", 1);
                startActivityForResult(recordIntent, 3);

                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View v) {
                needNullCallback = false;
                //打开相册
                Intent intent = new Intent(X5WebviewActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false); //不显示可拍照按钮
                intent.putExtra("PHOTO_NUM", 1);
                startActivityForResult(intent, 2);

                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                needNullCallback = false;
                if (fileChooserCallbackArray != null) {
                    fileChooserCallbackArray.onReceiveValue(null);
                    fileChooserCallbackArray = null;
                }
                photoDialog.dismiss();
            }
        });

        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Log.e("setOnDismissListener", "isNeedToSetNull:" + needNullCallback);

                if (fileChooserCallbackArray != null && needNullCallback) {
                    fileChooserCallbackArray.onReceiveValue(null);
                    fileChooserCallbackArray = null;
                }
            }
        });
    }

    /**
     * Handles each location result. Null and server-error results are skipped; otherwise a text
     * summary is built and the service is stopped. The page then gets ret 1 with lat, lon and
     * address strings, or ret 0 with empty data and a toast, and the answer goes to
     * QF.<locationCallbackName> through the handler after 300 ms.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);

                sb.append("time : ");

                sb.append(location.getTime());    //获取定位时间

                sb.append("\nlocType : ");            //获取定位类型

                sb.append(location.getLocType());

                sb.append("\nlocType description : ");    //获取定位类型描述

                sb.append(location.getLocTypeDescription());

                sb.append("\nlatitude : ");        //获取纬度信息

                sb.append(location.getLatitude());

                sb.append("\nlontitude : ");    //获取经度信息

                sb.append(location.getLongitude());

                sb.append("\nradius : ");        //获取定位精准度

                sb.append(location.getRadius());

                sb.append("\nCountryCode : ");

                sb.append(location.getCountryCode());

                sb.append("\nCountry : ");

                sb.append(location.getCountry());

                sb.append("\ncitycode : ");

                sb.append(location.getCityCode());

                sb.append("\ncity : ");

                sb.append(location.getCity());

                sb.append("\nDistrict : ");

                sb.append(location.getDistrict());

                sb.append("\nStreet : ");

                sb.append(location.getStreet());

                sb.append("\naddr : ");

                sb.append(location.getAddrStr());

                sb.append("\nUserIndoorState: ");

                sb.append(location.getUserIndoorState());

                sb.append("\nDirection(not all devices have value): ");

                sb.append(location.getDirection());

                sb.append("\nlocationdescribe: ");

                sb.append(location.getLocationDescribe());    //位置语义化信息

                sb.append("\nPoi: "); // POI信息

                if (location != null && location.getPoiList() != null && !location.getPoiList().isEmpty()) {

                    for (int i = 0; i < location.getPoiList().size(); i++) {

                        Poi poi = location.getPoiList().get(i);

                        sb.append(poi.getName() + ";");
                    }
                }

                if (location.getLocType() == BDLocation.TypeGpsLocation) {         // GPS定位结果

                    sb.append("\nspeed : ");

                    sb.append(location.getSpeed());

                    sb.append("\nsatellite : ");    //获取卫星数

                    sb.append(location.getSatelliteNumber());

                    sb.append("\nheight : ");        //获取海拔高度信息

                    sb.append(location.getAltitude());

                    sb.append("\ngps status : ");    //获取GPS质量判断

                    sb.append(location.getGpsAccuracyStatus());

                    sb.append("\ndescribe : ");

                    sb.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {   // 网络定位结果

                    if (location.hasAltitude()) {    // 如果有海拔高度

                        sb.append("\nheight : ");

                        sb.append(location.getAltitude());

                    }

                    sb.append("\noperationers : ");    // 运营商信息

                    sb.append(location.getOperators());

                    sb.append("\ndescribe : ");

                    sb.append("网络定位成功");

                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {     // 离线定位结果

                    sb.append("\ndescribe : ");

                    sb.append("离线定位成功，离线定位结果也是有效的");

                } else if (location.getLocType() == BDLocation.TypeServerError) {

                    sb.append("\ndescribe : ");

                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                    sb.append("\ndescribe : ");

                    sb.append("网络不同导致定位失败，请检查网络是否通畅");

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                    sb.append("\ndescribe : ");

                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

                }

                // Stopping after the first result makes one request give one answer; the next
                // LocationRequestEvent starts the service again.
                if (locationService != null) {

                    locationService.stop();
                }

                JSONObject dataObj = new JSONObject();
                JSONObject errorObj = new JSONObject();

                // A longitude of 0 or Double.MIN_VALUE counts as no position; such a result sends
                // {"data":{},"ret":"0"}.
                if (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == 0) {

                    errorObj.put("data", dataObj);
                    errorObj.put("ret", "0");
                    Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();

                } else {

                    Log.e("GPS", "latitude==>" + location.getLatitude() + "\nlongitude==>" + location.getLongitude());

                    dataObj.put("lat", "" + location.getLatitude());
                    dataObj.put("lon", "" + location.getLongitude());
                    dataObj.put("address", "" + location.getAddress());
                    errorObj.put("data", dataObj);
                    errorObj.put("ret", "1");
                }

                // The call is built as javascript:QF.<name>(<json>) and posted as message 3; with
                // no stored name nothing is sent.
                if (locationCallbackName != null) {

                    String code = "javascript:QF." + locationCallbackName + "(" + errorObj.toString() + ")";
                    LogUtils.logError("webview_getLocation", "location url: " + code);

                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = code;
                    handler.sendMessageDelayed(msg, 300);
                }
            }
        }
    };

    /**
     * Runs on the main looper so the WebView is touched on the UI thread. Message 3 loads its text
     * as a URL, which runs the location callback script; the handler also runs the delayed order
     * callback from ProfileSearch.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:

                    String locationUrl = (String) msg.obj;

                    LogUtils.logError("location_handler", "locationUrl; " + locationUrl);

                    webView.loadUrl(locationUrl);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Stores the WebView's scroll offset for url in DraftService, creating a record with flag 1
     * the first time and updating it after that; getSavedScrollY reads it back when the same url
     * finishes loading.
     */
    private void saveScrollState() {

        DiscoverViewStateEntity states = DraftService.getViewState(url);

        if (states == null) {

            DraftService.saveViewState(url, webView.getWebScrollY(), 1);
        } else {

            //保存该页面滚动位置
            states.setScrollY(webView.getWebScrollY());

            states.save();
        }
    }

    private int getSavedScrollY() {

        DiscoverViewStateEntity states = DraftService.getViewState(url);

        if (states == null) {

            return 0;
        } else {

            int scrollY = states.getScrollY();

            return scrollY;
        }
    }

    /**
     * Sends the address of the page being left as the Referer header with the new load.
     */
    private void loadWithReferer(){

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", webView.getUrl() + "");

        webView.loadUrl(url + "", extraHeaders);
    }


    /**
     * Forum post failure is reported as status 2 with an error, and only when a page has set
     * forumCallbackName.
     */
    public void onEvent(UserLevel userLevel) {

        if (TextUtils.isEmpty(forumCallbackName)) {

            return;
        }

        JSONObject obj = new JSONObject();

        obj.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, obj.toString(), forumCallbackName);
        LogUtils.logError("UploadForumFailedlEvent", "帖子发布失败");
    }


    /**
     * Forum post success sends tid from getTitle, fid from getSummary, title from getCoverImage
     * and the current uid, with status 1.
     */
    public void onEvent(ForumPublishDraft event) {

        if (TextUtils.isEmpty(forumCallbackName)) {

            return;
        }

        String tid = "" + event.getTitle();
        String fid = "" + event.getSummary();
        String title = "" + event.getCoverImage();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject obj = new JSONObject();
        obj.put("tid", tid);
        obj.put("fid", fid);
        obj.put("title", title);
        obj.put("uid", uid);

        FunctionCallback.callBack(webView, 1, obj.toString(), forumCallbackName);
        LogUtils.logError("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Stores the forum callback name from the key when the value matches this instance's tag.
     */
    public void onEvent(KeyValuePair event) {

        if (!requestTag.equals(event.getValue())) {

            return;
        }

        forumCallbackName = event.getKey();
    }


    /**
     * Closes the screen at the page's request, posting IndexState first when functionName is set.
     */
    public void onEvent(AuthToken authEvent) {

        if (!requestTag.equals(authEvent.getTag())) {

            return;
        }

        if (!StringUtils.isEmpty(functionName)) {

            MyApplication.getBus().post(new IndexState(functionName));
        }

        finish();
    }

}
