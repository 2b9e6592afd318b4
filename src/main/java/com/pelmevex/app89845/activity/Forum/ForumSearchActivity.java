/*
 * Shows the current user's saved search keywords in a list and, when a search runs, hides the list
 * and loads the server-configured search URL with the keyword appended in a WebView. The bridge
 * objects "QFNew" and "QFH5" are attached only while the page belongs to the app's own site. Many
 * onEvent handlers receive bus events, most of them accepted only when a tag field equals pageTag,
 * and answer the page by calling a named JavaScript function through FunctionCallback. Share
 * fields are filled by one event and used by later share events, and loadUrl clears them before
 * each page. Page file pickers go through PhotoDialog and onActivityResult with request codes 1 to
 * 3.
 */
package com.pelmevex.app89845.activity.Forum;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.SearchHistoryAdapter;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.utils.NetworkUtils;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.entity.WxParams;
import com.pelmevex.app89845.entity.forum.SearchHistoryItemEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.reward.AddressCancelEvent;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.KeyValuePair;
import com.pelmevex.app89845.event.LabelInfo;
import com.pelmevex.app89845.event.bus.ProfilePackets;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.event.gift.GiftItem;
import com.pelmevex.app89845.model.misc.ErrorMessage;
import com.pelmevex.app89845.model.misc.LabelPair;
import com.pelmevex.app89845.model.misc.PageIndexRequest;
import com.pelmevex.app89845.model.misc.PlaceholderResponse;
import com.pelmevex.app89845.model.misc.PointsResponse;
import com.pelmevex.app89845.model.misc.ProgressResponse;
import com.pelmevex.app89845.event.misc.PublishCallbackEvent;
import com.pelmevex.app89845.model.misc.RetryPolicy;
import com.pelmevex.app89845.model.misc.SelectableItem;
import com.pelmevex.app89845.event.misc.SharableStateEvent;
import com.pelmevex.app89845.event.misc.ShareFailedEvent;
import com.pelmevex.app89845.event.misc.ShareSuccessEvent;
import com.pelmevex.app89845.model.misc.SimpleResponse;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.model.misc.WxShareRequest;
import com.pelmevex.app89845.event.misc.js.LocationRequestEvent;
import com.pelmevex.app89845.event.misc.js.SetCookieEvent;
import com.pelmevex.app89845.model.pai.PaiCommentState;
import com.pelmevex.app89845.model.upload.ForumPublishDraft;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.model.upload.UserLevel;
import com.pelmevex.app89845.js.AndroidJsUtil;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.FunctionCallback;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.service.LocationService;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.wedgit.SearchForumBar;
import com.pelmevex.app89845.wedgit.dialog.PhotoDialog;
import com.pelmevex.app89845.wedgit.share.WebviewShareDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.squareup.okhttp.Request;
import com.wangjing.androidwebview.CustomWebview;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面(搜索历史，网页搜索结果)
 */

public class ForumSearchActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife.bind in initView and stay null until that call has run.
     */
    @BindView(R.id.system_webview)
    CustomWebview system_webview;
    @BindView(R.id.searchForumBar)
    SearchForumBar searchForumBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;
    @BindView(R.id.rl_no_history_data)
    RelativeLayout rl_no_history_data;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;


    /**
     * Callback from the legacy openFileChooser path. It is answered in onActivityResult under
     * request code 1 and then cleared, so a new pick can start.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser. It is answered once, with the picked image for request
     * codes 2 or 3 or with null on cancel or dismiss, and then set to null.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private FileChooserChromeClient webChromeClient;


    /**
     * Newest-first list from loadSearchHistory; the adapter gets this same instance, and later
     * additions and removals go through the adapter.
     */
    List<SearchHistoryItemEntity> searchHistory;
    SearchHistoryAdapter historyAdapter;
    private PhotoDialog photoDialog;

    /**
     * Unique key for this screen, also set as the WebView's tag; most event handlers drop any
     * event whose tag field differs from it.
     */
    private String pageTag;

    /**
     * Pending payment data written by the PaiCommentState handler (share count 3) and read by the
     * ProfileSearch handler when its total matches orderId, after which all three are reset.
     */
    private int orderId;
    private float payAmount;
    private String payDesc;
    /**
     * Tells the photo dialog's dismiss listener whether to answer uploadMessageArray with null;
     * each dialog button sets it false so the answer is left to onActivityResult or to the cancel
     * button.
     */
    private boolean needToNullCallback = true;

    private WebviewShareDialog shareWindow;

    /**
     * Name of the page's share callback function, set by WxShareRequest; the success and failure
     * handlers report only while shareCallbackValid is true.
     */
    private String shareCallback;
    private boolean shareCallbackValid;
    private boolean shareClicked = false;
    /**
     * Screenshot of the WebView, taken lazily when a share needs it; loadUrl sets it back to null
     * so the next share captures the new page.
     */
    private Bitmap shareBitmap;

    /**
     * Share parameters set by the WxShareRequest handler, cleared by loadUrl and given defaults by
     * fillShareDefaults before a share is shown.
     */
    private WxParams wxParams;
    private String shareTitle;
    private String shareImageUrl;
    private String shareLink;
    private String shareContent;
    private int shareType;
    private String shareUrl;

    /**
     * Taken from the application on the first location request and released with its listener in
     * onStop; null means the next request registers again.
     */
    private LocationService locationService;
    /**
     * Callback function name set by the LabelPair handler; the upload success and failure handlers
     * do nothing while it is empty.
     */
    private String paiCallback;


    /**
     * Set by the PublishCallbackEvent handler and read by the UserLevel and ForumPublishDraft
     * handlers, which return early while it is empty.
     */
    private String uploadCallback;   /*js 回调函数*/

    /**
     * Sets a translucent window, turns on hardware acceleration from HONEYCOMB up, registers on
     * the event bus (undone in onDestroy) and then builds the views and listeners; initListener
     * needs the adapter that initView creates.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        MyApplication.getBus().register(this);
        initView();
        initListener();

    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks the fields up in the
        // inflated view tree.
        setContentView(R.layout.activity_forum_search);
        ButterKnife.bind(this);
        setSlidrCanBack();
        ll_root.setFitsSystemWindows(true);
        ll_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // Loads the saved keywords for the current uid; the empty-state view replaces the list
        // when there are none.
        searchHistory = ForumSearchActivity.this.loadSearchHistory();


        if (searchHistory == null || searchHistory.size() == 0) {
            rl_no_history_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_history_data.setVisibility(View.GONE);
        }


        historyAdapter = new SearchHistoryAdapter(this, searchHistory);
        system_webview.setVisibility(View.GONE);
        // The timestamp makes the tag unique per screen instance: with time 1000 and search URL
        // "s.php" the tag is "1000s.php".
        pageTag = System.currentTimeMillis() + SettingsManager.getInstance().getSearchUrl();
        // Must run after pageTag is set, because initWebView stores pageTag as the WebView's tag.
        initWebView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);
        searchForumBar.setActivity(this);
        shareWindow = new WebviewShareDialog(ForumSearchActivity.this);


        // Focuses the search box so the user can type as soon as the screen opens.
        EditText searchEditText = searchForumBar.getSearchEditText();
        if (searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            searchEditText.findFocus();
        }

    }

    private void initListener() {

        searchForumBar.setOnSearchBackListener(new SearchForumBar.OnSearchBackListener() {
            @Override
            public void onSearchBack() {
                // The snapshot's entry at current index minus one is the page goBack will show: at
                // index 2, entry 1's URL decides the bridge.
                WebBackForwardList history = system_webview.copyBackForwardList();
                bindBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());  // the page before: the bridge only if it is of the app's own site
                system_webview.goBack();
            }
        });

        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // The keyboard is hidden first. A keyword that is empty after trim, such as "  ",
                // only shows a toast and is neither saved nor searched.
                hideKeyboard(recyclerView);
                if (!keyword.trim().isEmpty()) {
                    // Saved before searching, so the keyword enters history even when search stops
                    // early because there is no network.
                    ForumSearchActivity.this.saveSearchHistory(keyword);
                    search(keyword);
                } else {
                    Toast.makeText(ForumSearchActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onSearchCleared() {
                // Clearing the box swaps back from the results page to the history list scrolled
                // to the top; any exception here is swallowed.
                try {
                    system_webview.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }


            }

            @Override
            public void onTextChanged(String keyword) {
            }
        });

        // Tapping a history entry fills the bar and searches without calling saveSearchHistory, so
        // no second entry is stored.
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void OnClick(SearchHistoryItemEntity keyword) {
                searchForumBar.setSearchText(keyword.getKeyword());
                hideKeyboard(recyclerView);
                ForumSearchActivity.this.search(keyword.getKeyword());
            }
        });


    }

    /**
     * Light status bar with dark icons is applied below Lollipop and from M up; API levels 21 and
     * 22 skip it.
     */
    @Override
    protected void preCreateSetup() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
    }

    /**
     * Re-reads the stored list only to count it. At 10 or more entries, adapter position 9 (the
     * oldest shown, since the list is newest first) is removed through the adapter, then the new
     * keyword is saved with the current uid and added. For example, 10 entries become 9 and then
     * 10 again.
     */
    private void saveSearchHistory(String keyword) {
        List<SearchHistoryItemEntity> searchHistory = loadSearchHistory();
        if (searchHistory.size() >= 10) {
            historyAdapter.removeItem(9);
        }
        SearchHistoryItemEntity searchHistoryItemEntity = new SearchHistoryItemEntity();
        searchHistoryItemEntity.setKeyword(keyword);
        searchHistoryItemEntity.setUid(UserSession.getInstance().getUid());
        searchHistoryItemEntity.save();
        historyAdapter.addItem(searchHistoryItemEntity);
    }

    private List<SearchHistoryItemEntity> loadSearchHistory() {
        // ActiveAndroid query for all rows of the current uid; the loop reverses the returned
        // order, so rows [a, b, c] come back as [c, b, a].
        List<SearchHistoryItemEntity> searchHistoryItemEntityList = new com.activeandroid.query.Select().from(SearchHistoryItemEntity.class).where("uid=?", UserSession.getInstance().getUid()).execute();
        List<SearchHistoryItemEntity> sortEntity = new ArrayList<>();
        for (int i = searchHistoryItemEntityList.size() - 1; i >= 0; i--) {
            sortEntity.add(searchHistoryItemEntityList.get(i));
        }
        return sortEntity;
    }

    /**
     * Uses the given view's window token to close the soft keyboard.
     */
    private void hideKeyboard(View recyclerView) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }


    /**
     * Sets up the WebView: tag, user agent, text zoom, bridge objects, a WebViewClient for URL
     * routing and cookies, and a chrome client for files, progress and alerts.
     */
    private void initWebView() {

        system_webview.setTag(pageTag);

        WebSettings settings = system_webview.getSettings();
        // When the is_pw resource is true the device agent replaces the user agent; otherwise it
        // is appended after a ";" to the default user agent.
        if (ScreenUtil.getBoolRes(R.string.is_pw)) {
            settings.setUserAgentString(AppConstants.deviceUserAgent);
        } else {
            settings.setUserAgentString(settings.getUserAgentString() + ";" + AppConstants.deviceUserAgent);
        }
        // The font setting is a scale factor with default 1, so 1 gives zoom 100 and 1.2 gives
        // 120.
        settings.setTextZoom((int) (AppConfig.getInstance().getFloat("font", 1) * 100));
        // Each name gets its own WebAppInterface; bindBridge later adds or removes both names for
        // each page.
        system_webview.addJavascriptInterface(new WebAppInterface(this, system_webview, true), "QFNew");
        system_webview.addJavascriptInterface(new WebAppInterface(this, system_webview, true), "QFH5");

        system_webview.setWebViewClient(new com.wangjing.androidwebview.CustomWebViewClient() {

            // Request-based overload. tel: opens the dialer; URLs starting with the
            // app_name_pinyin string open a matching app if one resolves; http(s) gets the bridge
            // for its site; other non-empty schemes open an external app if one resolves. The
            // return value makes the app load http(s) itself below O and lets the WebView load it
            // from O up.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.logError("aaaa", "" + request.getUrl().toString());
                final String url = "" + request.getUrl().toString();

                if (url.startsWith("tel:")) {
                    final Uri telUri = Uri.parse(url);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
                    startActivity(dialIntent);
                    return true;
                } else if (url.startsWith(ForumSearchActivity.this.getString(R.string.app_name_pinyin))) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (i.resolveActivity(ForumSearchActivity.this.getPackageManager()) != null) {
                        ForumSearchActivity.this.startActivity(i);
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {

                    // Binding before the load attaches or removes the bridge to match the site
                    // about to show.
                    bindBridge(url);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        ForumSearchActivity.this.loadUrl(url);
                    }

                } else {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            final Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(ForumSearchActivity.this.getPackageManager()) != null) {
                                ForumSearchActivity.this.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Below O every path returns true, so the WebView does not load the URL again;
                // from O up, branches that fall through here return false.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

            // String overload; every branch returns true, so the WebView never navigates by itself
            // here. http(s) goes through loadUrl, which also resets share state, syncs cookies and
            // sets the bridge, and other non-empty schemes show a "not supported" toast.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logError("bbbbb", "" + url);
                if (url.startsWith("tel:")) {
                    final Uri telUri = Uri.parse(url);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
                    startActivity(dialIntent);
                    return true;
                } else if (url.startsWith(ForumSearchActivity.this.getString(R.string.app_name_pinyin))) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (i.resolveActivity(ForumSearchActivity.this.getPackageManager()) != null) {
                        ForumSearchActivity.this.startActivity(i);
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    ForumSearchActivity.this.loadUrl(url);
                } else {
                    try {
                        if (!StringUtils.isEmpty(url)) {
                            Toast.makeText(context, "暂不支持当前Url类型==>" + url, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // WebView calls this off the UI thread, so the cookie sync is posted to the UI thread.
            // Only below Lollipop does this overload act; the super result is returned, so the
            // request itself is not replaced.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ForumSearchActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            SystemCookieUtil.syncBBSCookie(ForumSearchActivity.this.context, "" + url, system_webview);
                        }
                    });
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Lollipop-and-up overload; it does the same per-request cookie sync that the string
            // overload does on older versions.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtils.logError("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String url = "" + request.getUrl().toString();
                    ForumSearchActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            SystemCookieUtil.syncBBSCookie(ForumSearchActivity.this.context, url, system_webview);
                        }
                    });
                }
                return super.shouldInterceptRequest(view, request);
            }

            // The Android JS helper is injected before QFH5ready is called, so a page that defines
            // QFH5ready can use it; the bar's back button then follows canGoBack.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(ForumSearchActivity.this.context));
                FunctionCallback.loadJavaScript(view, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                boolean canGoBack = view.canGoBack();
                if (searchForumBar != null) {
                    searchForumBar.setSearchBack(canGoBack);
                }

            }


        });

        // The WebView serves as both the video and the page view, and video_fullView is the
        // container for full-screen video.
        webChromeClient = new FileChooserChromeClient(system_webview, video_fullView, null, system_webview);
        system_webview.setWebChromeClient(webChromeClient);
    }

    /**
     * Runs a search for the keyword. With no network it shows the failure view, whose retry calls
     * search again with the same keyword. With cached settings it loads the search URL directly;
     * otherwise it fetches settings first and loads from the response.
     */
    private void search(final String keyword) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            // Returns before changing visibility, so the history list stays shown behind the
            // status view.
            statusView.setLoading(true, 9999);
            statusView.setBackgroundColor(getResources().getColor(R.color.white));
            statusView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statusView.setLoading(true);
                    statusView.setBackgroundColor(getResources().getColor(R.color.white));
                    search(keyword);
                }
            });
            return;
        }

        recyclerView.setVisibility(View.GONE);
        system_webview.setVisibility(View.VISIBLE);
        final String searchUrl = SettingsManager.getInstance().getSearchUrl();

        // Fast path only when the search URL, login token, getEasemob value and allowed-domain
        // list are all non-empty; a missing one sends the search through the settings request
        // below.
        if (searchUrl != null && !StringUtils.isEmpty(searchUrl) && !TextUtils.isEmpty(SettingsManager.getInstance().getLoginToken()) &&
                !TextUtils.isEmpty(SettingsManager.getInstance().getEasemob()) && !CookieUtil.getAllowdomainsIsEmpty()) {
            bindBridge(searchUrl);
            // The keyword is added with "&" when the URL already has a query and with "?"
            // otherwise: "s.php?a=1" becomes "s.php?a=1&keyword=x", and "s.php" becomes
            // "s.php?keyword=x". The one-argument URLEncoder.encode turns "a b" into "a+b".
            if (searchUrl.contains("?")) {
                // The load is posted 100 ms later on the view's queue. This path calls the
                // WebView's loadUrl directly, so share fields are not reset and no cookie sync
                // runs, unlike the private loadUrl used by the fallback.
                system_webview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        system_webview.loadUrl(searchUrl + "&keyword=" + URLEncoder.encode(keyword));
                    }
                }, 100);
            } else {
                system_webview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        system_webview.loadUrl(searchUrl + "?keyword=" + URLEncoder.encode(keyword));
                    }
                }, 100);
            }

        } else {
            // Settings request; on error the status view shows resultId and its retry runs the
            // same search again.
            FeedApi<BaseSettingEntity> api = new FeedApi<BaseSettingEntity>();
            api.fetchFeedHot(new BaseResultCallback<BaseSettingEntity>() {

                @Override
                public void onError(Request request, Exception e, int resultId) {
                    statusView.setLoading(true, resultId);
                    statusView.setBackgroundColor(getResources().getColor(R.color.white));
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusView.setLoading(true);
                            statusView.setBackgroundColor(getResources().getColor(R.color.white));
                            search(keyword);
                        }
                    });
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(BaseSettingEntity response) {
                    handleBaseSetting(response);
                }


                // A ret of 0 with data saves the settings and loads the search through loadUrl;
                // any other ret only logs. Any exception, such as contains on a null search_url,
                // closes the screen.
                public void handleBaseSetting(BaseSettingEntity response) {
                    super.onSuccess(response);
                    try {
                        if (response.getRet() == 0) {
                            if (response.getData() != null) {
                                String searchUrl = response.getData().getSearch_url();
                                SettingsManager.getInstance().saveBaseSetting(response.getData());
                                if (searchUrl.contains("?")) {
                                    loadUrl(searchUrl + "&keyword=" + URLEncoder.encode(keyword));
                                } else {
                                    loadUrl(searchUrl + "?keyword=" + URLEncoder.encode(keyword));
                                }
                            }
                        } else {
                            LogUtils.logError("getBaseSetting", "getBaseSetting失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ForumSearchActivity.this.finish();
                    }
                }

            });
        }
    }


    /**
     * Clears the previous page's share values (shareType back to 1, bitmap to null) so a share on
     * the new page starts from defaults, then syncs cookies, sets the bridge and loads with a
     * Referer header.
     */
    private void loadUrl(String url) {
        shareLink = "";
        shareContent = "";
        shareImageUrl = "";
        shareBitmap = null;
        shareUrl = "";
        shareType = 1;
        wxParams = null;

        SystemCookieUtil.syncBBSCookie(ForumSearchActivity.this, url, system_webview);
        bindBridge(url);
        loadUrlWithReferer(url);
    }

    /** The bridge (QFNew, QFH5) only for a page of the app's own site (WebAppInterface.isOwnSite); a page elsewhere loads without it. */
    private void bindBridge(String pageUrl) {
        // Every load path (search, link clicks, back) calls this first, so the bridge set matches
        // the page about to be shown.
        if (WebAppInterface.isOwnSite(pageUrl)) {
            system_webview.addJavascriptInterface(new WebAppInterface(this, system_webview, true), "QFNew");
            system_webview.addJavascriptInterface(new WebAppInterface(this, system_webview, true), "QFH5");
        } else {
            system_webview.removeJavascriptInterface("QFNew");
            system_webview.removeJavascriptInterface("QFH5");
        }
    }

    /**
     * Back always closes the screen; going back inside the results uses the search bar's back
     * button instead.
     */
    @Override
    public void onBackPressed() {
        ForumSearchActivity.this.finish();
    }

    /**
     * Timers and JavaScript are turned back on here because onStop turns JavaScript off and
     * onPause pauses timers.
     */
    @Override
    protected void onResume() {
        if (system_webview != null) {
            system_webview.resumeTimers();
            system_webview.getSettings().setJavaScriptEnabled(true);
            system_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (system_webview != null) {
            // pauseTimers pauses timers for every WebView in the process, not only this one.
            system_webview.pauseTimers();
        }
    }

    /**
     * Disables JavaScript while hidden and releases the location listener; setting locationService
     * to null makes the next location request register again.
     */
    @Override
    protected void onStop() {
        if (system_webview != null) {
            system_webview.getSettings().setJavaScriptEnabled(false);
            system_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        if (locationService != null) {
            locationService.unregisterListener(locationListener); //注销掉监听
            locationService.stop();
            locationService = null;
        }
        super.onStop();
    }


    /**
     * Tears down after super: clears the window views, leaves the bus, removes both bridge names
     * and destroys the WebView; any exception is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            MyApplication.getBus().unregister(this);
            if (system_webview != null) {
                system_webview.removeJavascriptInterface("QFNew");
                system_webview.removeJavascriptInterface("QFH5");
                system_webview.removeAllViews();
            }
            if (system_webview != null) {
                system_webview.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 answers the legacy single-URI callback with the returned data, or null on
     * cancel. Other codes answer the array callback: 3 with the camera photo, 2 with the first
     * album pick, anything else or a cancel with null. The callback is cleared afterwards so the
     * next chooser is accepted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        Uri result = null;
        if (requestCode == 1) {
            if (null == uploadMessage) return;
            result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            uploadMessage.onReceiveValue(result);
            LogUtils.logError("onActivityResult==>", "" + result);
            uploadMessage = null;
        } else {
            // With no pending array callback the result is not for the page, so it goes to the
            // superclass.
            if (null == uploadMessageArray) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }

            Uri[] uriArray;
            if (resultCode == RESULT_OK) {
                if (requestCode == 3) {
                    // The camera screen returns a file path in the "photo" extra;
                    // getImageContentUri turns it into a media content URI for the page.
                    if (intent != null && !(intent.getStringExtra("photo")).equals("")) {
                        File corpPhoto = new File(intent.getStringExtra("photo"));
                        Uri imageUri = getImageContentUri(context, corpPhoto);
                        uriArray = new Uri[]{imageUri};
                    } else {
                        uriArray = null;
                    }
                } else if (requestCode == 2) {
                    // The album screen leaves its picks in MyApplication's selected-image list;
                    // the first entry's real path is used.
                    if (MyApplication.getmSeletedImg().size() > 0 && !MyApplication.getmSeletedImg().get(0).equals("")) {
                        String imgUrl = MyApplication.getmSeletedImg().get(0);
                        String realPath = UriUtils.getRealPath(imgUrl);
                        File imgFile = new File(realPath);
                        Uri imageUri = getImageContentUri(context, imgFile);
                        uriArray = new Uri[]{imageUri};
                    } else {
                        uriArray = null;
                    }
                } else {
                    uriArray = null;
                }
            } else {
                uriArray = null;
            }
            uploadMessageArray.onReceiveValue(uriArray);
            uploadMessageArray = null;
        }

    }

    /**
     * Login result for the page. The value must equal pageTag. When logged in, the current URL is
     * reloaded through loadUrl; otherwise, if the key names a JS function, it is called with
     * status 0: key "cb" gives javascript:cb(0,{"error":"登录失败"});.
     */
    public void onEvent(KeyValuePair keyValuePair) {
        // 只处理指定TAG的消息
        if (!keyValuePair.getValue().equals(pageTag)) {
            return;
        }
        LogUtils.logError("onEvent", "收到WebviewLoginEvent");
        if (system_webview != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadUrl(system_webview.getUrl());
                LogUtils.logError("onEvent", "执行完了刷新reload");
            } else if (!TextUtils.isEmpty(keyValuePair.getKey())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "登录失败");
                String url = "javascript:" + keyValuePair.getKey() + "(0," + jsonObject.toString() + ");";
                system_webview.loadUrl(url);
            }
        }
    }

    /**
     * A refresh request re-runs the search with the bar's current text instead of reloading the
     * page.
     */
    public void onEvent(SimpleResponse response) {/*此处刷新实际是再次执行搜索*/
        LogUtils.logError("onEvent", "收到QfH5_RefreshEvent");
        // 只处理指定TAG的消息
        if (!pageTag.equals(response.getTag())) {
            return;
        }
        search(searchForumBar.getSearchText());
    }

    /**
     * Accepted only for this page's tag; nothing else is done with it.
     */
    public void onEvent(PointsResponse response) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(response.getTag())) {
            return;
        }
    }

    /**
     * Payment result, with getSubtitle naming the JS callback. When getTotal equals the stored
     * orderId, page index 9000 sends status 1 with order_id, cash, gold 0 and desc, and other
     * indexes send an error with that index as status; the stored order is then reset. With no
     * match, 9000 sends only order_id after 200 ms.
     */
    public void onEvent(final ProfileSearch mEvent) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(mEvent.getTitle())) {
            return;
        }
        if (orderId == mEvent.getTotal()) {
            if (mEvent.getPageIndex() == 9000) {
                JSONObject result = new JSONObject();
                result.put("order_id", mEvent.getTotal());
                result.put("cash", payAmount);
                result.put("gold", 0);
                result.put("desc", payDesc);
                FunctionCallback.callBack(system_webview, 1, result.toString(), mEvent.getSubtitle());
            } else {
                JSONObject result = new JSONObject();
                result.put("error", mEvent.getKeyword());
                FunctionCallback.callBack(system_webview, mEvent.getPageIndex(), result.toString(), mEvent.getSubtitle());
            }
            orderId = 0;
            payDesc = "";
            payAmount = 0;
        } else {
            if (mEvent.getPageIndex() == 9000) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = new JSONObject();
                        result.put("order_id", mEvent.getTotal());
                        FunctionCallback.callBack(system_webview, 1, result.toString(), mEvent.getSubtitle());
                    }
                }, 200);
            } else {
                JSONObject result = new JSONObject();
                result.put("error", mEvent.getKeyword());
                FunctionCallback.callBack(system_webview, mEvent.getPageIndex(), result.toString(), mEvent.getSubtitle());
            }
        }
    }

    /**
     * Address picking was cancelled: the page gets status 0 with id 0.
     */
    public void onEvent(AddressCancelEvent addressCancelEvent) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(addressCancelEvent.getTag())) {
            return;
        }

        JSONObject addressContent = new JSONObject();
        addressContent.put("id", 0);
        FunctionCallback.callBack(system_webview, 0, addressContent.toString(), addressCancelEvent.getFunctionName());
    }

    /**
     * Scan result, accepted when getTitle equals pageTag. The literal marker "qianfan##1024" means
     * the scan was cancelled and is reported as status 2; any other value is returned as content
     * with status 1.
     */
    public void onEvent(LabelInfo event) {
        LogUtils.logError("onCaptureEvent", "收到了onCaptureEvent" + event.getUrl());
        // 只处理指定TAG的消息
        if (!pageTag.equals(event.getTitle())) {
            return;
        }

        if (!event.getUrl().equals("qianfan##1024")) {
            JSONObject result = new JSONObject();
            result.put("content", event.getUrl());
            FunctionCallback.callBack(system_webview, 1, result.toString(), event.getSubtitle());
        } else {
            JSONObject result = new JSONObject();
            result.put("error", "取消了扫一扫");
            FunctionCallback.callBack(system_webview, 2, result.toString(), event.getSubtitle());
        }
    }

    /**
     * Phone binding result. On success the page gets uid, user name, face URL, device id and phone
     * with status 1 and is then reloaded; on failure it gets status 0 with an error.
     */
    public void onEvent(SelectableItem selectableItem) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(selectableItem.getName())) {
            return;
        }

        JSONObject result = new JSONObject();
        if (selectableItem.getSelected()) {
            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind success");

            String uid = "" + UserSession.getInstance().getUid();
            String etUserName = "" + UserSession.getInstance().getUserName();
            String face = "" + UserSession.getInstance().getFaceUrl();
            String deviceId = "" + ScreenUtil.getDeviceId();
            String phone = "" + UserSession.getInstance().getPhone();

            result.put("uid", uid);
            result.put("etUserName", etUserName);
            result.put("face", face);
            result.put("deviceid", deviceId);
            result.put("phone", phone);

            FunctionCallback.callBack(system_webview, 1, result.toString(), selectableItem.getNote());
            loadUrl(system_webview.getUrl());
        } else {
            result.put("error", "绑定手机失败");
            FunctionCallback.callBack(system_webview, 0, result.toString(), selectableItem.getNote());
            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Only events with reply count 3 are used. Like count 1 with share count 4 reports rewardstep
     * with status 1; like count 1 with share count 3 stores a pending order for the ProfileSearch
     * handler; like count 2 reports an error with status 2. For example, counts 3/1/3 with view
     * count 7 set orderId to 7.
     */
    public void onEvent(PaiCommentState paiCommentState) {
        //只处理指定TAG的消息
        if (!paiCommentState.getNickname().equals(pageTag)) {
            return;
        }
        if (paiCommentState.getReplyCount() == 3) {
            if (paiCommentState.getLikeCount() == 1) {
                if (paiCommentState.getShareCount() == 4) {
                    JSONObject result = new JSONObject();
                    result.put("rewardstep", paiCommentState.getRatio());
                    FunctionCallback.callBack(system_webview, 1, result.toString(), paiCommentState.getAvatar());
                } else if (paiCommentState.getShareCount() == 3) {
                    orderId = paiCommentState.getViewCount();
                    payAmount = paiCommentState.getRatio();
                    payDesc = paiCommentState.getCaption();
                }
            } else if (paiCommentState.getLikeCount() == 2) {
                JSONObject result = new JSONObject();
                result.put("error", "" + paiCommentState.getExtra());
                FunctionCallback.callBack(system_webview, 2, result.toString(), paiCommentState.getAvatar());
            }
        }
    }

    /**
     * Returns the event's progress value to the page as id with status 1.
     */
    public void onEvent(ProgressResponse progressResponse) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(progressResponse.getTag())) {
            return;
        }

        JSONObject progressContent = new JSONObject();
        progressContent.put("id", progressResponse.getProgress());
        FunctionCallback.callBack(system_webview, 1, progressContent.toString(), progressResponse.getFunctionName());
    }

    /**
     * Not filtered by tag; any upload success is reported as sid and uid with status 1 while
     * paiCallback is set.
     */
    public void onEvent(UploadPaiSuccessEvent uploadPaiSuccessEvent) {
        if (TextUtils.isEmpty(paiCallback)) {
            return;
        }

        String sid = "" + uploadPaiSuccessEvent.getPaiId();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject result = new JSONObject();
        result.put("sid", sid);
        result.put("uid", uid);
        FunctionCallback.callBack(system_webview, 1, result.toString(), paiCallback);
        LogUtils.logError("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }


    /**
     * Failure counterpart of the handler above: status 0 with an error built from the pai_name
     * string.
     */
    public void onEvent(ScoreBadge scoreBadge) {
        if (TextUtils.isEmpty(paiCallback)) {
            return;
        }

        JSONObject result = new JSONObject();
        String error = context.getString(R.string.pai_name) + "发布失败";
        result.put("error", "" + error);
        FunctionCallback.callBack(system_webview, 0, result.toJSONString(), paiCallback);
        LogUtils.logError("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Stores the callback name that the two upload handlers above report to.
     */
    public void onEvent(LabelPair labelPair) {
        //只处理指定TAG的消息
        if (!pageTag.equals(labelPair.getHint())) {
            return;
        }
        paiCallback = labelPair.getLabel();
    }


    /**
     * Stores the page's share settings from the event's getters as mapped here. An empty path, or
     * the strings "null" or "undefined", makes the current page URL the share URL.
     */
    public void onEvent(WxShareRequest shareInfoEvent) {
        /*只处理指定TAG的消息*/
        if (!shareInfoEvent.getTitle().equals(pageTag)) {
            return;
        }
        shareTitle = "" + shareInfoEvent.getSubtitle();
        shareImageUrl = "" + shareInfoEvent.getDescription();
        shareLink = "" + shareInfoEvent.getLinkUrl();
        shareContent = "" + shareInfoEvent.getImageUrl();
        shareCallbackValid = shareInfoEvent.getEnabled();
        shareCallback = shareInfoEvent.getUrl();
        shareType = shareInfoEvent.getScene();


        if (TextUtils.isEmpty(shareInfoEvent.getPath()) || shareInfoEvent.getPath().equals("null") || shareInfoEvent.getPath().equals("undefined")) {
            shareUrl = system_webview.getUrl();
        } else {
            shareUrl = shareInfoEvent.getPath();
        }
        wxParams = shareInfoEvent.getParams();

        LogUtils.logError("QfH5_SetShareInfoEvent", "title: " + shareTitle +
                "; shareImageUrl: " + shareImageUrl +
                "; shareLink: " + shareLink +
                "; content: " + shareContent);
    }

    /**
     * This handler and the next only check the tag and take no further action.
     */
    public void onEvent(Size size) {
        if (!size.getTag().equals(pageTag)) {
            return;
        }
    }

    public void onEvent(ErrorMessage message) {
        if (!message.getTag().equals(pageTag)) {
            return;
        }
    }


    /**
     * Not filtered by tag; the packet list is serialized as a JSON array and sent with status 0 to
     * the function named by getTitle.
     */
    public void onEvent(ProfilePackets profilePackets) {
        try {
            List<RedPacketJsEntity> data = profilePackets.getPackets();
            FunctionCallback.callBack(system_webview, 0, JSONArray.toJSON(data).toString(), profilePackets.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag passed unchanged to the share dialog.
     */
    private int shareFlag = 3;

    /**
     * Direct share from the page: defaults are filled in, the bitmap is attached, and
     * getRetryCount picks the target. Values 1 to 5 call the matching ShareHelper method, 6 opens
     * the in-app chat share, and any other value reports an error to shareCallback when one is
     * set.
     */
    public void onEvent(RetryPolicy retryPolicy) {
        if (!retryPolicy.getTag().equals(pageTag)) {
            return;
        }

        LogUtils.logError("webviewActivity", "QfH5_OpenShareEvent===>platform: " + retryPolicy.getRetryCount());

        fillShareDefaults();
        ShareHelper shareHelper = new ShareHelper(
                context,
                "0",
                "" + shareTitle,
                "" + shareLink,
                "" + shareContent,
                "" + shareImageUrl,
                3, shareType, wxParams);
        if (shareBitmap == null) {
            shareBitmap = UriUtils.captureWebView(system_webview);
        }
        shareHelper.setShareBitmap(shareBitmap);
        switch (retryPolicy.getRetryCount()) {
            case 1:
                shareHelper.shareToWechat();
                break;
            case 2:
                shareHelper.shareToWechatMoments();
                break;
            case 3:
                shareHelper.shareToQq();
                break;
            case 4:
                shareHelper.shareToQzone();
                break;
            case 5:
                shareHelper.shareToWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity(
                        "0",
                        "" + shareTitle,
                        "" + shareLink,
                        "" + shareContent,
                        "" + shareImageUrl,
                        3, shareType, shareUrl);
                IntentLauncher.openChatWithShare(context, shareEntity);
                break;
            default:
                if (!StringUtils.isEmpty(shareCallback)) {
                    JSONObject result = new JSONObject();
                    result.put("error", "" + "分享平台错误，platforum:0不存在");
                    FunctionCallback.callBack(system_webview, 0, result.toString(), shareCallback);
                }
                break;
        }
    }


    /**
     * Opens the share dialog with the current share values. Its refresh item saves the scroll
     * position, marks shareClicked, closes the dialog and re-runs the search.
     */
    public void onEvent(PlaceholderResponse mEvent) {
        if (!mEvent.getTag().equals(pageTag)) {
            return;
        }
        try {
            fillShareDefaults();

            shareWindow.showShareDialog(null,
                    system_webview.getUrl(),
                    shareTitle,
                    shareLink,
                    shareContent,
                    shareImageUrl, shareFlag, shareBitmap, shareType, shareUrl, wxParams);
            shareWindow.getRefreshLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppConfig.getInstance().setWebviewScrollY(system_webview.getScrollY());
                    shareClicked = true;
                    shareWindow.dismiss();
                    search(searchForumBar.getSearchText());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Page index 1 calls showWxShare on the dialog; any other value calls showSystemShare.
     */
    public void onEvent(PageIndexRequest pageIndexAndTypeRequest) {
        if (!pageIndexAndTypeRequest.getTag().equals(pageTag)) {
            return;
        }
        LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + pageIndexAndTypeRequest.getPageIndex());
        if (pageIndexAndTypeRequest.getPageIndex() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            shareWindow.showWxShare();
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            shareWindow.showSystemShare();
        }
    }

    /**
     * Hide flag 1 hides the dialog's share row; any other value shows it.
     */
    public void onEvent(SharableStateEvent sharableStateEvent) {
        if (!sharableStateEvent.getTag().equals(pageTag)) {
            return;
        }
        LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide:" + sharableStateEvent.getHideFlag());
        if (sharableStateEvent.getHideFlag() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide");
            shareWindow.refreshAdapter();
            shareWindow.getShareLayout().setVisibility(View.GONE);
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>show");
            shareWindow.clearAdapter();
            shareWindow.getShareLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not filtered by tag; a login state change re-runs the search with the bar's text.
     */
    public void onEvent(IndexState refresh) {
        LogUtils.logError("onEvent", "收到LoginEvent");
        if (system_webview != null) {
            search(searchForumBar.getSearchText());  //重新执行搜索即可
            LogUtils.logError("onEvent", "执行完了刷新reload");
        }

    }

    /**
     * Runs 500 ms after the event and reports the share type with status 1, only when a callback
     * name is set and shareCallbackValid is true.
     */
    public void onEvent(final ShareSuccessEvent shareSuccessEvent) {
        if (StringUtils.isEmpty(shareCallback)) {
            return;
        }
        if (system_webview != null) {
            system_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.logError("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + shareSuccessEvent.getType());
                        JSONObject result = new JSONObject();
                        result.put("type", shareSuccessEvent.getType());
                        if (shareCallbackValid) {
                            FunctionCallback.callBack(system_webview, 1, result.toString(), shareCallback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Same delay and gating as the success handler; the reason is sent with status 0.
     */
    public void onEvent(final ShareFailedEvent shareFailedEvent) {
        if (StringUtils.isEmpty(shareCallback)) {
            return;
        }
        if (system_webview != null) {
            system_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + shareFailedEvent.getReason());
                    JSONObject result = new JSONObject();
                    result.put("error", "" + shareFailedEvent.getReason());
                    if (shareCallbackValid) {
                        FunctionCallback.callBack(system_webview, 0, result.toString(), shareCallback);
                    }
                }
            }, 500);
        }
    }

    /**
     * Handles one fix per start. A null location or a server error gets no reply at all. Otherwise
     * the service is stopped and the page function named by shareCallbackText receives a ret/data
     * object through the handler.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && (bdLocation.getLocType() != BDLocation.TypeServerError)) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(bdLocation.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(bdLocation.getLocType());
                sb.append("\nlocType description : ");// 对应的定位类型说明
                sb.append(bdLocation.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(bdLocation.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(bdLocation.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(bdLocation.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(bdLocation.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(bdLocation.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(bdLocation.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(bdLocation.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(bdLocation.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(bdLocation.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(bdLocation.getAddrStr());
                sb.append("\nUserIndoorState: ");// 用户室内外判断结果
                sb.append(bdLocation.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(bdLocation.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
                    for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                        Poi poi = bdLocation.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // The describe text added below depends on the fix type (GPS, network, offline or
                // an error type).
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(bdLocation.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(bdLocation.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(bdLocation.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(bdLocation.getGpsAccuracyStatus());// gps质量判断
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (bdLocation.hasAltitude()) {// 如果有海拔高度
                        sb.append("\nheight : ");
                        sb.append(bdLocation.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(bdLocation.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                // Stopping after the first result makes each request one-shot; the next request
                // calls start again.
                if (locationService != null) {
                    locationService.stop();
                }

                JSONObject response = new JSONObject();
                JSONObject content = new JSONObject();
                // A longitude of Double.MIN_VALUE or 0 counts as no fix: ret "0" with empty data
                // and a toast. Otherwise ret "1" with lat, lon and address as strings.
                if (bdLocation.getLongitude() != Double.MIN_VALUE && bdLocation.getLongitude() != 0) {
                    Log.e("GPS", "latitude==>" + bdLocation.getLatitude() + "\nlongitude==>" + bdLocation.getLongitude());
                    content.put("lat", "" + bdLocation.getLatitude());
                    content.put("lon", "" + bdLocation.getLongitude());
                    content.put("address", "" + bdLocation.getAddress());
                    response.put("data", content);
                    response.put("ret", "1");
                } else {
                    response.put("data", content);
                    response.put("ret", "0");
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                }

                // With name "onLoc" the script is javascript:QF.onLoc({...}), sent with what 3 and
                // delivered 300 ms later.
                if (shareCallbackText != null) {
                    String callbackJavascript = "javascript:QF." + shareCallbackText + "(" + response.toString() + ")";
                    LogUtils.logError("webview_getLocation", "location url: " + callbackJavascript);

                    Message message = new Message();
                    message.what = 3;
                    message.obj = callbackJavascript;
                    handler.sendMessageDelayed(message, 300);
                }
            }
        }

    };


    /**
     * Runs only when the GPS permission check passes; without it the page gets no answer. It
     * stores the callback name, gets and registers the service on first use, then starts it; an
     * exception only shows a toast.
     */
    public void onEvent(LocationRequestEvent locationRequest) {
        if (!locationRequest.getTag().equals(pageTag)) {
            return;
        }

        if (PermissionChecker.checkGpsPermission(ForumSearchActivity.this)) {
            try {
                shareCallbackText = locationRequest.getFunctionName();
                if (locationService == null) {
                    locationService = ((MyApplication) ForumSearchActivity.this.getApplication()).locationService;
                    locationService.registerListener(locationListener);
                    locationService.setLocationOption(locationService.getDefaultOption());
                }
                locationService.start();

            } catch (Exception e) {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Main-looper handler, so the location script is loaded into the WebView on the UI thread;
     * what 3 is the only message it acts on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                String callbackJavascript = (String) msg.obj;
                LogUtils.logError("location_handler", "locationUrl; " + callbackJavascript);
                system_webview.loadUrl(callbackJavascript);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Holds the page's location callback function name, set by LocationRequestEvent.
     */
    private String shareCallbackText;

    /**
     * Applies the page's cookie value through ScreenUtil; a tag mismatch or an exception leaves
     * cookies unchanged.
     */
    public void onEvent(SetCookieEvent setCookieEvent) {
        try {
            if (!setCookieEvent.getTag().equals(pageTag)) {
                return;
            }
            ScreenUtil.setCookie(ForumSearchActivity.this.context, setCookieEvent.getCookieValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chrome client that handles file choosing for the page, the load progress bar and JS alerts.
     */
    private class FileChooserChromeClient extends com.wangjing.androidwebview.CustomWebChromeClient {

        public FileChooserChromeClient(View videoLayout, ViewGroup rootView, View viewToHide, CustomWebview webview) {
            super(videoLayout, rootView, viewToHide, webview);

        }

        /**
         * Legacy chooser overloads: a pick already pending makes later calls return, and a system
         * chooser for any file type starts with request code 1.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (null != uploadMessage) return;
            uploadMessage = valueCallback;
            LogUtils.logError("openFileChooser==>", "执行了");
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ForumSearchActivity.this.startActivityForResult(Intent.createChooser(i, "choose files"), 1);
        }

        /**
         * Answers any earlier array callback with null so it is not left waiting, keeps the new
         * one, clears the shared selected-image list so code 2 reads only new picks, and shows the
         * photo dialog; returning true means the app answers the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtils.logError("onShowFileChooser==>", "执行了");

            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
            uploadMessageArray = filePathCallback;
            needToNullCallback = true;


            if (photoDialog == null) {
                initFileChooseDialog();
            }
            photoDialog.show();
            needToNullCallback = true;
            MyApplication.getmSeletedImg().clear();

            return true;
        }

        /**
         * The bar shows only three levels: up to 80 shows 80, up to 90 shows 90, above that shows
         * 100; for example 45 shows 80 and 85 shows 90. It hides, and the search bar is told the
         * page loaded, only at exactly 100.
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
                        searchForumBar.onPageLoaded();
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
         * Shows the alert as a native dialog that cannot be cancelled, so the page's script
         * continues only after the button calls confirm; returning true stops the default dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtils.logError("onJsAlert", "onJsAlert");
            try {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ForumSearchActivity.this).setTitle("提示").setMessage(message).setPositiveButton("好", new DialogInterface.OnClickListener() {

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


    }

    /**
     * Each button sets needToNullCallback false before dismissing, so the dismiss listener does
     * not answer again. Camera starts RecordVideoActivity for a photo (code 3), album starts
     * PhotoActivity for one image (code 2), and cancel answers null. Any other dismissal answers
     * the callback with null.
     */
    public void initFileChooseDialog() {
        photoDialog = new PhotoDialog(context);
        photoDialog.setListener(new PhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onCameraClick(View view) {
                needToNullCallback = false;
                Intent corpIntent = new Intent(ForumSearchActivity.this, RecordVideoActivity.class);
                corpIntent.putExtra("is_record_video", false);
                corpIntent.putExtra("type_webview", 1);
                startActivityForResult(corpIntent, 3);
                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View view) {
                needToNullCallback = false;
                Intent intent = new Intent(ForumSearchActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 1);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                needToNullCallback = false;
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
                photoDialog.dismiss();
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("setOnDismissListener", "isNeedToSetNull:" + needToNullCallback);
                if (uploadMessageArray != null && needToNullCallback) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        });
    }

    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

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
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * The Referer header is the URL being loaded.
     */
    private void loadUrlWithReferer(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "" + url);
        system_webview.loadUrl("" + url, extraHeaders);
    }


    //Share
    private void fillShareDefaults() {
        // Fills gaps before a share: an empty link or share URL (or "undefined") becomes the
        // current page URL, empty title and content become "搜索", and a missing bitmap is captured
        // from the WebView.
        if (StringUtils.isEmpty(shareLink)) {
            shareLink = system_webview.getUrl();
        }

        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "搜索";
        }

        if (StringUtils.isEmpty(shareContent)) {
            shareContent = "搜索";
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }
        if (shareBitmap == null) {
            shareBitmap = UriUtils.captureWebView(system_webview);
        }

        if (StringUtils.isEmpty(shareUrl) || (shareUrl != null && shareUrl.equals("undefined"))) {
            shareUrl = "" + system_webview.getUrl();
        }

    }


    /**
     * Post publish failure: status 2 with an error, only while uploadCallback is set.
     */
    public void onEvent(UserLevel mEvent) {
        if (TextUtils.isEmpty(uploadCallback)) {
            return;
        }

        JSONObject result = new JSONObject();
        result.put("error", "帖子发布失败");
        FunctionCallback.callBack(system_webview, 2, result.toString(), uploadCallback);
        LogUtils.logError("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * Post publish success: tid, fid and title come from the event's getters as mapped below, with
     * the current uid, status 1.
     */
    public void onEvent(ForumPublishDraft mEvent) {
        if (TextUtils.isEmpty(uploadCallback)) {
            return;
        }

        String tid = "" + mEvent.getTitle();
        String fid = "" + mEvent.getSummary();
        String title = "" + mEvent.getCoverImage();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject result = new JSONObject();
        result.put("tid", tid);
        result.put("fid", fid);
        result.put("title", title);
        result.put("uid", uid);
        FunctionCallback.callBack(system_webview, 1, result.toString(), uploadCallback);
        LogUtils.logError("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Gift result. Gift id 1 sends order id, gift name and count with status 1; any other id sends
     * an empty object with status 0, to the function named by getTitle.
     */
    public void onEvent(GiftItem mEvent) {
        // 只处理指定TAG的消息
        if (!pageTag.equals(mEvent.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();
        if (mEvent.getGiftId() == 1) {

            result.put("order_id", mEvent.getGiftCount());
            result.put("name", mEvent.getDisplay().getGiftName());
            result.put("num", mEvent.getDisplay().getGiftCount());
            FunctionCallback.callBack(system_webview, 1, result.toString(), mEvent.getTitle());
            LogUtils.logFormatted("赠送礼物成功");
        } else {
            FunctionCallback.callBack(system_webview, 0, result.toString(), mEvent.getTitle());
            LogUtils.logFormatted("赠送礼物失败");
        }
    }


    /**
     * Stores the callback name for the publish handlers above, accepted only when the value equals
     * pageTag.
     */
    public void onEvent(PublishCallbackEvent publishCallbackEvent) {
        //只处理指定TAG的消息
        if (!pageTag.equals(publishCallbackEvent.getValue())) {
            return;
        }
        uploadCallback = publishCallbackEvent.getKey();
    }


}
