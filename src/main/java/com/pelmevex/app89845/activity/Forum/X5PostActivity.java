/*
 * Shows one forum thread as server-rendered HTML inside an X5 WebView and surrounds it with native
 * controls for liking, favoriting, sharing, replying, reporting and paging. initData reads the
 * thread id from a view link or from intent extras. initViews then wires the controls and
 * registers on the app bus, and setupWebView configures the WebView before loadBaseSettings makes
 * sure site cookies are set up and hands off to loadPostData. That response carries both the HTML
 * and the thread parameters that drive the bottom bar. Every reload, whether from pull-to-refresh,
 * a page jump, a sort or filter change or a bus event, goes back through loadBaseSettings and
 * reads the shared fields currentPage, totalPages, sortType, sortOrder, filterType and replyId.
 * Page scripts reach the activity through the injected JavaScript interfaces and bus events, many
 * of which are ignored unless they carry this instance's webTag; answers go back into the page
 * through FunctionCallback.callBack or javascript: URLs.
 */
package com.pelmevex.app89845.activity.Forum;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.api.ThreadApi2;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.Forum.adapter.PostAlbumAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.ForumPlatePagerAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.event.EmptyAd;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.KeyValuePair;
import com.pelmevex.app89845.event.LabelInfo;
import com.pelmevex.app89845.event.PaddingConfig;
import com.pelmevex.app89845.event.RedPacketTarget;
import com.pelmevex.app89845.model.request.ApiResult;
import com.pelmevex.app89845.model.request.CategoryFilter;
import com.pelmevex.app89845.model.request.EmptyRequest;
import com.pelmevex.app89845.model.request.ForumPublishEvent;
import com.pelmevex.app89845.model.request.ItemDetail;
import com.pelmevex.app89845.model.request.LoginCredentials;
import com.pelmevex.app89845.model.misc.PageIndexRequest;
import com.pelmevex.app89845.model.request.PageRequest;
import com.pelmevex.app89845.model.request.ShareInfo;
import com.pelmevex.app89845.model.request.SimpleRequest;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.event.gift.GiftItem;
import com.pelmevex.app89845.event.packet.RedPacketRefresh;
import com.pelmevex.app89845.model.pai.PaiCommentState;
import com.pelmevex.app89845.model.upload.ForumPublishDraft;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.model.upload.UserLevel;
import com.pelmevex.app89845.event.bus.ProfilePackets;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.model.misc.ErrorMessage;
import com.pelmevex.app89845.model.misc.LabelPair;
import com.pelmevex.app89845.model.misc.ListItemLabel;
import com.pelmevex.app89845.model.misc.Nickname;
import com.pelmevex.app89845.model.misc.PlaceholderResponse;
import com.pelmevex.app89845.model.misc.Priority;
import com.pelmevex.app89845.model.misc.ProgressResponse;
import com.pelmevex.app89845.model.misc.RetryPolicy;
import com.pelmevex.app89845.event.webview.SharableState;
import com.pelmevex.app89845.event.webview.ShareMenuState;
import com.pelmevex.app89845.model.misc.SimpleResponse;
import com.pelmevex.app89845.model.misc.Tag;
import com.pelmevex.app89845.event.webview.UploadForumCallbackEvent;
import com.pelmevex.app89845.model.misc.WxShareRequest;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.entity.WxParams;
import com.pelmevex.app89845.entity.forum.ForumShareEntity;
import com.pelmevex.app89845.entity.forum.ForumViewStateEntity;
import com.pelmevex.app89845.entity.forum.PostStringEntity;
import com.pelmevex.app89845.entity.gift.GiftSourceEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.js.AndroidJsUtil;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.FunctionCallback;
import com.pelmevex.app89845.js.WapAppInterface;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.scanner.util.QrCodeDecoder;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.WebSettingsUtil;
import com.pelmevex.app89845.wedgit.dialog.PhotoDialog;
import com.pelmevex.app89845.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app89845.wedgit.dialog.JumpPageDialog;
import com.pelmevex.app89845.wedgit.dialog.PageSelectPopup;
import com.pelmevex.app89845.wedgit.dialog.ImageLongPressDialog;
import com.pelmevex.app89845.wedgit.share.ForumShareDialog;
import com.qianfan.DisplayRules;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each public onEvent method below is a bus handler chosen by its parameter type; the activity
 * receives them only after initViews registers it on MyApplication.getBus(), and it unregisters in
 * onDestroy. Because several instances of this screen can be open at once (the comment button can
 * open a second one), most handlers compare a tag in the event with webTag before acting.
 */
public class X5PostActivity extends BaseActivity {

    // ========== 常量与静态字段 ==========
    public static final int REQUEST_CODE_PHOTO = 520;
    /**
     * Static, so one request object is created lazily by the first loadPostData and then reused by
     * every instance of this activity for the life of the process.
     */
    private static ThreadApi2<PostStringEntity> postRequest;

    // ========== 数据字段 - 帖子核心信息 ==========
    private int forumId;
    /**
     * Thread author's uid from the loaded params. It is used as the reply target, the follow
     * target, the gift recipient and in the ping request, and it decides whether the author-only
     * share badge appears.
     */
    private int authorId;
    /**
     * Stays null or empty when the intent carries no usable tid, and then nothing is initialised.
     * Once loaded it must hold digits, because saveViewState, getSavedScrollY, the favorite click
     * and the report intent parse it with Integer.parseInt or Integer.valueOf.
     */
    private String threadId = null;
    /**
     * "0" means the whole thread rather than one reply. It is sent with every post request,
     * choosing a page from the popup resets it to "0", and a non-"0" value makes the comment
     * button open a fresh thread screen instead of scrolling.
     */
    private String replyId = "0";
    /**
     * The title and the three share fields below are overwritten on each successful load and also
     * by a WxShareRequest event, so the share dialog and ShareHelper always use whichever came
     * last.
     */
    private String threadTitle;
    private String shareLink;
    private String shareImage;
    private String shareContent;
    /**
     * Held as text because it comes straight from the params. computePageCount and the
     * reply-success handler parse it with Integer.parseInt, so it must stay numeric.
     */
    private String replyCountText;

    // ========== 数据字段 - 状态与属性 ==========
    private int pingState;          // 点赞状态: 0=未赞, 1=已赞
    /**
     * 1 means the thread is favorited; the favorite click sends the opposite state, and the value
     * flips only after the server returns ret 0.
     */
    private int favorState;         // 收藏状态
    /**
     * Passed into ForumShareEntity so the share dialog can offer deletion.
     */
    private int canDelete;          // 可删除标志
    private int packageId;          // 红包ID
    /**
     * 1 shows the active red packet icon and a hint once, 2 shows the empty-packet icon, 0 hides
     * both views.
     */
    private int packageStatus;      // 红包状态: 0=无红包
    /**
     * Both URLs go into the share entity. directUrl is also replaced by the path of a
     * WxShareRequest event and used for the in-app chat share.
     */
    private String directUrl;
    private String allowEditUrl;
    /**
     * Set only by WxShareRequest (its scene value) and passed through to ForumShareEntity and
     * ShareHelper; a reload does not reset it.
     */
    private int shareFlag;

    // ========== 数据字段 - 分页相关 ==========
    private int sortType;           // 排序类型
    /**
     * Default direction is 2; resetPageState restores it, and choosing filter type 1 in the share
     * dialog forces it back to 2.
     */
    private int sortOrder = 2;      // 排序方向
    private int filterType;         // 过滤类型
    /**
     * One-based page shown in tvPage as "current/total". totalPages never drops below 1 when it
     * comes from computePageCount, but the Size event can set it to any value the page sends.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * Comes from the "point" extra and is sent unchanged with every post request.
     */
    private int pointParam = 0;     // point 参数

    // ========== 数据字段 - 页面状态 ==========
    private boolean openedFromOutside = false;
    /**
     * One-shot flag: onPageFinished consumes it after the next load and asks the page to jump to
     * the replies.
     */
    private boolean scrollToComment = false;
    /**
     * Only the first request of this instance shows the full-screen loading view; later reloads
     * rely on the pull-to-refresh header and progress bar.
     */
    private boolean firstLoad = true;
    /**
     * Restoring the saved scroll offset happens at most once per instance, on the first finished
     * page load.
     */
    private boolean needScrollRestore = true;
    private boolean pageLoaded = false;
    /**
     * Tells the photo dialog's dismiss listener whether to cancel the pending file chooser.
     * Choosing camera or album clears it first, so the callback survives until onActivityResult
     * fills it.
     */
    private boolean keepFileCallback = true;
    /**
     * Once set by the comment button's in-page jump, onProgressChanged stops touching the progress
     * bar, bottom bar and refresh header for the rest of this instance.
     */
    private boolean hideProgressBar = false;
    /**
     * Distinguishes a like started by the page (which supplies its own JS callback name) from the
     * native like button, which uses client_ping_thread.
     */
    private boolean likeFromJs = false;
    /**
     * Time of the last isFastDoubleClick call in milliseconds; 0 makes the first click always
     * pass.
     */
    long lastClickTime = 0L;

    // ========== 数据字段 - Web 相关 ==========
    private String webTag;
    /**
     * JS callback ids registered by the page through LabelPair and UploadForumCallbackEvent;
     * upload result events report back only after one is set.
     */
    private String uploadPaiCallbackId;
    private String uploadForumCallbackId;

    // ========== 数据字段 - 回复/分享 ==========
    private boolean replyToMain = true;
    private String replyTargetId = "";
    private String pendingText;
    /**
     * Share callback id and enable flag from WxShareRequest. The success and failure handlers skip
     * everything while the id is empty and call back only while the flag is true.
     */
    private String shareCallbackId;
    private boolean shareCallbackEnabled = false;
    private WxParams wxParams;
    private ForumShareEntity shareEntity;

    // ========== 请求与回调 (Request/Callback) ==========
    private FeedApi<BaseSettingEntity> settingRequest;
    /**
     * Reused for every follow request; forumActionRequest serves both like and favorite calls.
     */
    private UserRequest<SimpleReplyEntity> followRequest = new UserRequest<>();
    private ForumApi2<SimpleReplyEntity> forumActionRequest = new ForumApi2<>();
    /**
     * Shared by pingForum and the ApiResult follow handler. It is set in onBefore and cleared in
     * onAfter, so while either request runs the other is ignored.
     */
    private boolean requestInFlight = false;
    /**
     * Pending file result for the page. Each path that answers it (cancel, dismiss,
     * onActivityResult, or a newer chooser request) passes a value and then drops the reference,
     * so the page is answered at most once per request.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    // ========== 对话框 (Dialogs) ==========
    private ForumShareDialog shareDialog;
    private PhotoDialog photoDialog;
    private JumpPageDialog pageJumpDialog;
    /**
     * Offered when the user long-presses an image in the page.
     */
    private ImageLongPressDialog imageLongPressDialog;
    private PageSelectPopup pageSelectPopup;
    /**
     * Shared by favorite and follow; each action creates a new dialog here, and the request's
     * onAfter dismisses it on the UI thread unless the activity is finishing.
     */
    private ProgressDialog progressDialog;

    // ========== ButterKnife 绑定控件 ==========
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;
    @BindView(R.id.rl_red_packet_hint)
    RelativeLayout rlRedPacketHint;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linBottom;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.img_write_comment)
    ImageView imgWriteComment;
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.post_comment)
    RelativeLayout post_comment;
    @BindView(R.id.post_share)
    RelativeLayout post_share;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotate_header_web_view_frame;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.tv_page)
    TextView tvPage;
    /**
     * Not bound by ButterKnife. initViews looks it up with the same id as imvLike, so code that
     * updates either field acts on that same icon.
     */
    ImageView likeIcon;
    /**
     * Assigned in initData before the thread id check, so it exists even when nothing is loaded.
     */
    WebView webView;

    // ========== 非 ButterKnife 成员变量 ==========
    private int rewardId;
    private float rewardGold;
    private String rewardDesc;
    private ForumPlatePagerAdapter pagerAdapter;
    private StaggeredGridLayoutManager albumLayoutManager;
    private PostAlbumAdapter albumAdapter;

    /**
     * Window format, title removal and the hardware-acceleration flag are applied before initData
     * calls setContentView, since window features cannot be requested after the content is set.
     */
    @Override
    protected void preCreateSetup() {
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, otherwise the @BindView fields would have
        // no views to bind to.
        setContentView(R.layout.activity_x5post);
        ButterKnife.bind(this);

        imageLongPressDialog = new ImageLongPressDialog(mContext);

        // 解析跳转参数
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // 外部跳转参数
                    openedFromOutside = isTaskRoot();
                    threadId = uri.getQueryParameter("tid");
                    replyId = uri.getQueryParameter("replyid") != null ? uri.getQueryParameter("replyid") : "0";
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure leaves threadId empty, which skips the view setup and the
                    // load below.
                    threadId = "";
                }
            }
        } else {
            // 内部跳转参数
            try {
                // The "" + prefix turns a null extra into text. An intent with no extras throws
                // here and is caught, leaving threadId null, so nothing below runs.
                threadId = "" + getIntent().getExtras().getString("tid", "");
                replyId = "" + getIntent().getExtras().getString("reply_id", "0");
                currentPage = getIntent().getExtras().getInt("target_page", 1);
                pointParam = getIntent().getExtras().getInt("point", 0);
                scrollToComment = getIntent().getExtras().getBoolean("toComment", false);
                LogUtils.logError("reply_id", "" + replyId);
                LogUtils.logError("reply_id", "reply_id==>" + replyId);
                openedFromOutside = getIntent().getBooleanExtra("isGoToMain", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webView = (WebView) findViewById(R.id.webview);

        // initViews runs before setupWebView because it registers the bus and builds the dialogs
        // that page callbacks use; setupWebView ends by starting the first request. Example tag:
        // tid "123" opened at time 5000 gives webTag "5000123".
        if (!StringUtils.isEmpty(threadId)) {
            webTag = System.currentTimeMillis() + threadId;
            initViews();
            setupWebView();
        }
    }

    // 状态标记
    private boolean redPacketHintShown = false;
    private Handler uiHandler = new Handler();

    // ========== 初始化方法 ==========

    private void createPhotoDialog() {
        photoDialog = new PhotoDialog(mContext);
        photoDialog.setListener(new PhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onCameraClick(View view) {
                // Cleared before dismiss so the dismiss listener does not cancel the callback that
                // the started activity's result will fill.
                keepFileCallback = false;
                Intent intent = new Intent(X5PostActivity.this, RecordVideoActivity.class);
                intent.putExtra("is_record_video", false);
                intent.putExtra("type_webview", 1);
                startActivityForResult(intent, 3);
                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View view) {
                keepFileCallback = false;
                Intent intent = new Intent(X5PostActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 1);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                // Cancelling answers the page right away with null, then clears the field so the
                // dismiss listener finds nothing left to answer.
                keepFileCallback = false;
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                photoDialog.dismiss();
            }
        });

        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("setOnDismissListener", "isNeedToSetNull:" + keepFileCallback);
                // Only a dismissal that did not go through one of the three buttons (back key or
                // touch outside) still has keepFileCallback true, and that case cancels the page's
                // request with null.
                if (fileChooserCallback != null && keepFileCallback) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
        });
    }

    private void setupWebView() {
        // The tag matches webTag, and cookies for the site domain (with a leading dot so
        // subdomains share them) are synced into the WebView before any request.
        webView.setTag(webTag);
        CookieUtil.syncBBSCookie(
                this,
                "." + ScreenUtil.getResString(R.string.site_domain),
                webView);

        WebSettings settings = webView.getSettings();

        // 按调试开关启用 WebView 调试
        if (MyApplication.getInstance().isWebViewDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        LogUtils.logError("initWebview", "系统UA==》" + settings.getUserAgentString());
        LogUtils.logError("initWebview", "设置的UA==》" + AppConstants.deviceUserAgent);
        // The app's own user-agent marker is appended after a semicolon, so the server still sees
        // the system string and can also detect the app.
        settings.setUserAgentString(settings.getUserAgentString() + ";" + AppConstants.deviceUserAgent);

        settings.setMixedContentMode(0);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebSettingsUtil.configure(settings);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No HTTP cache, so every load and reload fetches fresh HTML and resources.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // X5内核特殊设置
        Bundle bundle = new Bundle();
        bundle.putBoolean("standardFullScreen", false);
        bundle.putBoolean("supportLiteWnd", false);
        bundle.putInt("DefaultVideoScreen", 1);
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
        }

        // The drawing cache supplies the bitmap that showShareDialog and the RetryPolicy share
        // handler attach as a thread snapshot.
        webView.getView().setDrawingCacheEnabled(true);
        // The same WebAppInterface type is exposed under two script names, plus a separate post
        // interface; onDestroy removes the first two names before destroying the view.
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFH5");
        webView.addJavascriptInterface(new WapAppInterface(this, webView), "QFNewPost");

        // Returns true for every URL, so the post page itself never navigates. tel: opens the
        // dialer, the app's own scheme opens a resolvable VIEW intent, any http or https link
        // opens a separate WebviewActivity in a new task, and other non-empty schemes open a VIEW
        // intent only if some app can handle it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(phoneIntent);
                } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", "" + url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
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

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                    com.tencent.smtt.export.external.interfaces.HttpAuthHandler handler,
                    String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankScreenDetectFlag) {
                super.onDetectedBlankScreen(url, blankScreenDetectFlag);
            }

            // Both request hooks re-sync cookies for the exact URL before default loading, so
            // resources from allowed subdomains also get the session cookies.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                CookieUtil.syncBBSCookie(X5PostActivity.this, "" + url, webView);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                CookieUtil.syncBBSCookie(X5PostActivity.this, "" + request.getUrl().toString(), webView);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that request, so the resource fails instead of
                // loading.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Sharing stays disabled from page start until onPageFinished, so the share dialog
                // never uses half-loaded share data.
                super.onPageStarted(view, url, favicon);
                try {
                    pageLoaded = false;
                    if (icon_share != null) {
                        icon_share.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Bridge scripts are injected first, then the page's optional hooks run; each
                    // hook is wrapped in a typeof check so a page without it raises no script
                    // error.
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidWapJs(mContext));
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(mContext));
                    FunctionCallback.loadJavaScript(view,
                            "if(typeof(tell_client_params) != \"undefined\"){tell_client_params();}");
                    FunctionCallback.loadJavaScript(view,
                            "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                    rotate_header_web_view_frame.refreshComplete();
                    pageLoaded = true;
                    icon_share.setEnabled(true);

                    // Consumed here so only the load right after the request jumps to the replies.
                    if (scrollToComment) {
                        scrollToComment = false;
                        FunctionCallback.loadJavaScript(view,
                                "if(typeof(client_view_reply) != \"undefined\"){client_view_reply();}");
                    }

                    // The offset saved by saveViewState for this thread, or 0; scrollBy is applied
                    // to a freshly loaded page, so it lands at the saved position only on the
                    // first load, as needScrollRestore allows.
                    int savedScrollY = getSavedScrollY();
                    LogUtils.logObject("webview scrollY:" + savedScrollY);
                    if (needScrollRestore) {
                        view.getView().scrollBy(0, savedScrollY);
                        needScrollRestore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebChromeClient(new CustomWebChromeClient());
        // The code's own comment names hit types 5 and 8 as images; for those the image URL in
        // getExtra goes to the long-press dialog. Returning false lets the default long-press
        // handling still run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                com.tencent.smtt.sdk.WebView.HitTestResult result = webView.getHitTestResult();
                LogUtils.logObject("长按事件触发,type=====>" + result.getType()
                        + "extra=====>" + result.getExtra());
                // 5: 图片, 8: 带链接的图片
                if (result.getType() == 5 || result.getType() == 8) {
                    imageLongPressDialog.show(result.getExtra());
                }
                return false;
            }
        });

        // Started last, after both clients are installed, so the first page load is already
        // observed.
        loadBaseSettings();
    }

    /**
     * Every load goes through here. If the cookie domain, cookie token and allowed-domain list are
     * already cached, it goes straight to loadPostData; otherwise it fetches the base settings,
     * saves them and then loads. A non-zero ret or a network error shows the failure view, whose
     * click reruns this method.
     */
    private void loadBaseSettings() {
        if (!TextUtils.isEmpty(SettingsManager.getInstance().getCookieDomain())
                && !TextUtils.isEmpty(SettingsManager.getInstance().getCookieToken())
                && !CookieUtil.getAllowdomainsIsEmpty()) {
            loadPostData();
        } else {
            if (settingRequest == null) {
                settingRequest = new FeedApi<>();
            }
            settingRequest.fetchFeedHot(new BaseResultCallback<BaseSettingEntity>() {
                @Override
                public void onSuccess(BaseSettingEntity baseSettingEntity) {
                    super.onSuccess(baseSettingEntity);
                    // ret 0 is success; any other value is passed to showFailed as the error code.
                    if (baseSettingEntity.getRet() == 0) {
                        try {
                            SettingsManager.getInstance().saveBaseSetting(
                                    baseSettingEntity.getData());
                            loadPostData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(baseSettingEntity.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBaseSettings();
                            }
                        });
                    }
                }

                @Override
                public void onError(Request okHttpRequest, Exception e, int result) {
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(result);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBaseSettings();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends the thread request with session, device and paging state. A logged-out user sends an
     * empty token, and admins send identity 1 instead of 0. Exceptions thrown while building the
     * request are caught and printed, leaving the screen as it was.
     */
    private void loadPostData() {
        try {
            String token = "";
            if (UserSession.getInstance().isLoggedIn()) {
                token = UserSession.getInstance().getLoginToken();
            }
            if (postRequest == null) {
                postRequest = new ThreadApi2<>();
            }
            // The loading view appears only on the first call of this instance.
            if (firstLoad) {
                if (mLoadingView != null) {
                    mLoadingView.showLoading(true);
                }
                firstLoad = false;
            }

            int userIdentity = 0;
            if (MyApplication.getInstance().getIsAdmin()) {
                userIdentity = 1;
            }

            // Arguments are positional; the last seven text values come from sortType, sortOrder,
            // filterType, replyId, currentPage, pointParam and the admin flag, so any field change
            // must happen before this call.
            postRequest.fetchThreadPosts(
                    "" + threadId,
                    "" + UserSession.getInstance().getUid(),
                    token,
                    MyApplication.getAppDeviceId(),
                    "2",
                    "" + ScreenUtil.getResString(mContext, AppConstants.screenWidth),
                    AppConstants.deviceUserAgent,
                    "" + MyApplication.getNetworkType(),
                    "331",
                    AppConstants.themeName,
                    "" + sortType,
                    "" + sortOrder,
                    "" + filterType,
                    "" + replyId,
                    "" + currentPage,
                    "" + pointParam,
                    "" + userIdentity,
                    new BaseResultCallback<PostStringEntity>() {
                        @Override
                        public void onSuccess(PostStringEntity postStringEntity) {
                            onPostDataLoaded(postStringEntity);
                        }

                        // On ret 0 with non-empty HTML the page is loaded with apiBase as base
                        // URL, so relative links and resources resolve against the API host. The
                        // params then decide between a deleted thread, which hides share, favorite
                        // and the bottom bar, and a live one.
                        public void onPostDataLoaded(PostStringEntity postStringEntity) {
                            if (postStringEntity.getRet() == 0) {
                                if (!TextUtils.isEmpty(postStringEntity.getData().getData())) {
                                    if (webView == null) {
                                        return;
                                    }
                                    webView.loadDataWithBaseURL(
                                            "" + ApiUrls.apiBase,
                                            "" + postStringEntity.getData().getData(),
                                            "text/html",
                                            "utf-8",
                                            null);

                                    PostStringEntity.Data.Params params = postStringEntity.getData().getParams();
                                    if (params.getIs_delete() == 1) {
                                        icon_share.setVisibility(View.GONE);
                                        rlCollect.setVisibility(View.GONE);
                                        ll_bottom.setVisibility(View.GONE);
                                    } else {
                                        icon_share.setVisibility(View.VISIBLE);
                                        rlCollect.setVisibility(View.VISIBLE);
                                        ll_bottom.setVisibility(View.VISIBLE);
                                        // Thread fields are refreshed only when the server tid
                                        // equals the requested id as text; for example a request
                                        // for "123" whose params report tid 123 matches. Otherwise
                                        // the HTML still loads but the native bar keeps its old
                                        // state.
                                        if (threadId.equals("" + params.getTid())) {

                                        threadId = "" + params.getTid();
                                        forumId = params.getFid();
                                        authorId = params.getTouid();
                                        threadTitle = params.getThreadTitle();
                                        pingState = params.getIsping();
                                        favorState = params.getIsfavor();
                                        shareLink = params.getSharelink();
                                        shareImage = params.getShareimg();
                                        shareContent = params.getSharecontent();
                                        replyCountText = "" + params.getReplies();
                                        canDelete = params.getIs_can_del();
                                        packageId = params.getPackage_id();
                                        packageStatus = params.getPackage_status();
                                        directUrl = params.getDirect();
                                        allowEditUrl = params.getAllow_edit_url();

                                        // A history record is written on every successful load,
                                        // including reloads.
                                        saveViewHistory(params);

                                        // 设置回复数
                                        if (!TextUtils.isEmpty(replyCountText)
                                                && !replyCountText.equals("0")) {
                                            tv_reply_num.setVisibility(View.VISIBLE);
                                            tv_reply_num.setText("" + replyCountText);
                                            adjustCountPositions();
                                        } else {
                                            tv_reply_num.setVisibility(View.INVISIBLE);
                                        }

                                        // 计算总页数
                                        totalPages = computePageCount(
                                                Integer.parseInt(replyCountText));
                                        LogUtils.logError("Client_get_paramsEvent",
                                                "totalPages==>" + totalPages);

                                        // 更新点赞图标
                                        if (pingState == 1) {
                                            likeIcon.setImageDrawable(
                                                    DrawableTintUtil.tintDrawable(
                                                            ContextCompat.getDrawable(
                                                                    mContext, R.mipmap.ic_forum_like_selected),
                                                            ContextCompat.getColor(
                                                                    mContext, R.color.color_pai_zan_tint)));
                                        } else if (pingState == 0) {
                                            likeIcon.setImageResource(
                                                    R.mipmap.ic_forum_like_unselected);
                                        }

                                        updatePageText(totalPages, currentPage);

                                        // 更新收藏图标
                                        if (favorState == 1) {
                                            imvCollect.setImageDrawable(
                                                    DrawableTintUtil.tintDrawable(
                                                            ContextCompat.getDrawable(
                                                                    mContext, R.mipmap.ic_forum_collection_selected),
                                                            ContextCompat.getColor(
                                                                    mContext, R.color.color_pai_zan_tint)));
                                        } else {
                                            imvCollect.setImageDrawable(
                                                    DrawableTintUtil.tintDrawable(
                                                            ContextCompat.getDrawable(
                                                                    mContext, R.mipmap.ic_forum_collection_unselected),
                                                            ContextCompat.getColor(
                                                                    mContext, R.color.color_666666)));
                                        }

                                        AppConfig.getInstance().setLastAuthorId(authorId);

                                        // The new-feature badge on the share button appears only
                                        // for the logged-in author when paid features are open
                                        // (open_pay 1) and the pay tip has not yet been shown.
                                        if (UserSession.getInstance().isLoggedIn()
                                                && authorId == UserSession.getInstance().getUid()
                                                && SettingsManager.getInstance().getBaseSettingEntity().getOpen_pay() == 1
                                                && !AppConfig.getInstance().isPayTipShown()) {
                                            imvShareNew.setVisibility(View.VISIBLE);
                                        } else {
                                            imvShareNew.setVisibility(View.GONE);
                                        }

                                        // 更新红包状态
                                        if (packageStatus != 0) {
                                            if (packageStatus == 2) {
                                                rlRedPacketHint.setVisibility(View.GONE);
                                                rlRedPacket.setVisibility(View.VISIBLE);
                                                imvRedPacket.setImageResource(
                                                        R.mipmap.icon_pai_red_packet_empty);
                                            } else if (packageStatus == 1) {
                                                if (!redPacketHintShown) {
                                                    redPacketHintShown = true;
                                                    rlRedPacketHint.setVisibility(View.VISIBLE);
                                                    uiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            rlRedPacketHint.setVisibility(View.GONE);
                                                        }
                                                    }, 10000);
                                                } else {
                                                    rlRedPacketHint.setVisibility(View.GONE);
                                                }
                                                rlRedPacket.setVisibility(View.VISIBLE);
                                                imvRedPacket.setImageResource(
                                                        R.mipmap.icon_pai_red_packet);
                                            }
                                        } else {
                                            rlRedPacket.setVisibility(View.GONE);
                                            rlRedPacketHint.setVisibility(View.GONE);
                                        }
                                        }
                                    }
                                }
                                LogUtils.logError("onResponse",
                                        "" + postStringEntity.getData().getData());
                            }
                            // The loading view is dismissed for every response, including a
                            // non-zero ret, which shows no failure view.
                            if (mLoadingView != null) {
                                mLoadingView.dismissLoadingView();
                            }
                        }

                        // The failure view's retry calls loadPostData directly, skipping the
                        // cookie settings check.
                        @Override
                        public void onError(Request okHttpRequest, Exception e, int result) {
                            if (mLoadingView != null) {
                                mLoadingView.dismissLoadingView();
                                mLoadingView.showFailed(result);
                                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadPostData();
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page popup and jump dialog are created before setupClickListeners, which reads
     * pageJumpDialog's views, and registering on the bus here is what lets the onEvent handlers
     * run.
     */
    private void initViews() {
        setSlidrCanBack();
        setSupportActionBar(toolbar);

        rel_root.setFitsSystemWindows(true);
        toolbar.setContentInsetsAbsolute(0, 0);

        likeIcon = (ImageView) findViewById(R.id.imv_like);
        pageSelectPopup = new PageSelectPopup(mContext);
        pageJumpDialog = new JumpPageDialog(mContext);

        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, ScreenUtil.dpToPx(this, 20.0F), 0, ScreenUtil.dpToPx(this, 20.0F));
        header.initWithString(ScreenUtil.getResString(R.string.post_string));

        rotate_header_web_view_frame.setDurationToCloseHeader(500);
        rotate_header_web_view_frame.setHeaderView(header);
        rotate_header_web_view_frame.addPtrUIHandler(header);
        rotate_header_web_view_frame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh is allowed only when the page is at the top (scrollY 0 or 1). A refresh
        // saves the scroll offset, resets paging and sort to the defaults and reloads page 1;
        // needScrollRestore is already false, so the saved offset is not applied again in this
        // instance.
        rotate_header_web_view_frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return webView.getView().getScrollY() <= 1;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ll_bottom.setVisibility(View.VISIBLE);
                saveViewState();
                resetPageState();
                loadBaseSettings();
            }
        });

        tvPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSelectPopup.show(totalPages, currentPage, toolbar);
            }
        });

        // The cover dims the page while the popup is open, and the arrow on tvPage flips to show
        // the popup state. Picking a page clears replyId so the server returns that page of the
        // whole thread.
        pageSelectPopup.setListener(new PageSelectPopup.PageSelectListener() {
            @Override
            public void onPopupHidden() {
                cover.startAnimation(pageSelectPopup.getExitAnimation(mContext));
                cover.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(mContext,
                        R.mipmap.ic_forum_drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPopupShown() {
                cover.setVisibility(View.VISIBLE);
                cover.startAnimation(pageSelectPopup.getEnterAnimation(mContext));
                Drawable drawable = ContextCompat.getDrawable(mContext,
                        R.mipmap.ic_forum_drop_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPageSelected(int selectedPage) {
                currentPage = selectedPage;
                replyId = "0";
                loadBaseSettings();
            }
        });

        // The target state is the opposite of favorState. The progress dialog created here is
        // shown by collectPost's onBefore, and threadId must be numeric for parseInt.
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favorState == 1) {
                    progressDialog = ProgressDialog.show(mContext, null, "正在取消收藏...");
                    collectPost(Integer.parseInt(threadId), 0);
                } else {
                    progressDialog = ProgressDialog.show(mContext, null, "正在收藏...");
                    collectPost(Integer.parseInt(threadId), 1);
                }
            }
        });

        pagerAdapter = new ForumPlatePagerAdapter(getSupportFragmentManager());
        MyApplication.getBus().register(this);

        // Opening the share panel also hides the badge and records the share tip as shown.
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
                imvShareNew.setVisibility(View.GONE);
                AppConfig.getInstance().setShareTipShown(true);
            }
        });

        initAlbumAndActions();
        setupClickListeners();
    }

    /**
     * Refuses to run until a load has set forumId. Each call builds a new ForumShareEntity from
     * the current fields plus the WebView snapshot, favorite state and author. The dialog and its
     * listener are created once; later calls pass it the new entity and show it.
     */
    public void showShareDialog() {
        if (forumId == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        shareEntity = new ForumShareEntity(threadId, "" + threadTitle,
                "" + shareLink, "" + shareContent, "" + shareImage, 0, canDelete, forumId,
                packageId, packageStatus, shareFlag, directUrl, allowEditUrl);
        LogUtils.logError("PostActivity", "" + shareEntity);
        shareEntity.setBitmap(webView.getDrawingCache());
        shareEntity.setIsCollect(favorState);
        shareEntity.setAuthorId(authorId);

        if (shareDialog == null) {
            shareDialog = new ForumShareDialog(mContext, shareEntity);
            shareDialog.setListener(new ForumShareDialog.ShareActionListener() {
                // Cancel goes back to page 1 with default sort, stores the scroll offset and
                // reloads.
                @Override
                public void onCancel() {
                    resetPageState();
                    saveViewState();
                    loadBaseSettings();
                }

                @Override
                public void onShareClick(int shareType) {
                    sortType = shareType;
                    currentPage = 1;
                    loadBaseSettings();
                }

                @Override
                public void onForumClick(int orderType) {
                    filterType = orderType;
                    if (filterType == 1) {
                        sortOrder = 2;
                    }
                    currentPage = 1;
                    loadBaseSettings();
                }

                @Override
                public void onRefreshClick() {
                    pageJumpDialog.getPageEdit().setText(null);
                    String pageText = "当前" + currentPage + "/" + totalPages + "页";
                    pageJumpDialog.getCurrentPageView().setText(pageText);
                    pageJumpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    pageJumpDialog.show();
                }

                @Override
                public void onFollowClick(int isFavor) {
                    favorState = isFavor;
                    if (shareEntity != null) {
                        shareEntity.setIsCollect(isFavor);
                    }
                    if (favorState == 1) {
                        imvCollect.setImageDrawable(
                                DrawableTintUtil.tintDrawable(
                                        ContextCompat.getDrawable(mContext,
                                                R.mipmap.ic_forum_collection_selected),
                                        ContextCompat.getColor(mContext,
                                                R.color.color_pai_zan_tint)));
                    } else {
                        imvCollect.setImageDrawable(
                                DrawableTintUtil.tintDrawable(
                                        ContextCompat.getDrawable(mContext,
                                                R.mipmap.ic_forum_collection_unselected),
                                        ContextCompat.getColor(mContext,
                                                R.color.color_666666)));
                    }
                }

                @Override
                public void onDeleteClick() {
                    finish();
                }
            });
        } else {
            shareDialog.refresh(shareEntity);
            shareDialog.show();
        }
    }

    /**
     * The album grid uses four columns; the adapter receives selected images from onActivityResult
     * and is cleared after a reply succeeds.
     */
    private void initAlbumAndActions() {
        albumLayoutManager = new StaggeredGridLayoutManager(4, 1);
        albumAdapter = new PostAlbumAdapter(this);

        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        post_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen shows one reply (replyId not "0"), a new instance opens for the
                // whole thread and jumps to its replies on first load. Otherwise the current page
                // is asked to scroll, scrollToComment is armed, and the progress bar is suppressed
                // for this instance.
                if (!TextUtils.isEmpty(replyId) && !replyId.equals("0")) {
                    if (webView != null) {
                        Intent intent = new Intent(X5PostActivity.this, X5PostActivity.class);
                        intent.putExtra("tid", "" + threadId);
                        intent.putExtra("toComment", true);
                        startActivity(intent);
                    }
                } else {
                    if (webView != null) {
                        scrollToComment = true;
                        hideProgressBar = true;
                        webView.loadUrl("javascript:client_view_reply();");
                    }
                }
            }
        });
    }

    /**
     * Listeners for the write-comment button, the like button and the jump dialog's two buttons;
     * pageJumpDialog must already exist.
     */
    private void setupClickListeners() {
        // 评论按钮
        imgWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second click within one second is ignored.
                if (isFastDoubleClick())
                    return;

                if (UserSession.getInstance().isLoggedIn()) {
                    if (forumId == 0) {
                        Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Cleared before the checks so a later reply-success event treats this as a
                    // reply to the author (target "0"). Permission check 3 must pass before the
                    // editor opens.
                    replyToMain = false;
                    if (!ScreenUtil.checkPermission(mContext, 3)) {
                        return;
                    }

                    Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
                    intent.putExtra("t_id", threadId);
                    intent.putExtra("p_id", "0");
                    intent.putExtra("fid", "" + forumId);
                    intent.putExtra("replyId", Integer.toString(authorId));
                    intent.putExtra("r_Id", Integer.toString(authorId));
                    // The reply goes to the thread author under the fixed display name "楼主".
                    intent.putExtra("r_Name", "楼主");
                    intent.putExtra("threadtitle", "" + threadTitle);
                    startActivity(intent);
                } else {
                    X5PostActivity.this.startActivity(
                            new Intent(X5PostActivity.this, LoginActivity.class));
                }
            }
        });

        // 点赞按钮
        rl_forum_detail_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this as a native like, so the success path calls client_ping_thread.
                likeFromJs = false;
                if (UserSession.getInstance().isLoggedIn()) {
                    if (forumId == 0) {
                        Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The button is disabled while the animation runs. At the end the icon is
                    // switched to the expected new state before the request, and pingForum
                    // restores it from pingState if the server refuses or the call fails.
                    AnimatorSet animSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext,
                            R.animator.btn_like_click);
                    animSet.setTarget(likeIcon);
                    animSet.start();
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            rl_forum_detail_like.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                rl_forum_detail_like.setEnabled(true);
                                if (pingState == 0) {
                                    likeIcon.setImageDrawable(
                                            DrawableTintUtil.tintDrawable(
                                                    ContextCompat.getDrawable(mContext,
                                                            R.mipmap.ic_forum_like_selected),
                                                    ContextCompat.getColor(mContext,
                                                            R.color.color_pai_zan_tint)));
                                } else {
                                    imvLike.setImageResource(
                                            R.mipmap.ic_forum_like_unselected);
                                }
                                pingForum(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    X5PostActivity.this.startActivity(intent);
                }
            }
        });

        // 跳转页面确认
        pageJumpDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input gets a prompt. Text that is not a number stays 0 and fails the range
                // check, as does anything outside 1 to totalPages. For example with 3 pages, "2"
                // loads page 2 and "5" is rejected.
                String pageText = pageJumpDialog.getPageEdit().getText().toString();
                if (StringUtils.isEmpty(pageText.trim())) {
                    Toast.makeText(X5PostActivity.this, "请输入需要跳转的页数", Toast.LENGTH_SHORT).show();
                    return;
                }
                int targetPage = 0;
                try {
                    targetPage = Integer.valueOf(pageText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (targetPage >= 1 && targetPage <= totalPages) {
                    currentPage = targetPage;
                    hideKeyboard();
                    pageJumpDialog.dismiss();
                    loadBaseSettings();
                } else {
                    Toast.makeText(X5PostActivity.this, "请输入正确的页数", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 取消跳转
        pageJumpDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                pageJumpDialog.dismiss();
            }
        });
    }

    // ========== EventBus 事件回调 ==========

    public void onEvent(IndexState event) {
        LogUtils.logError("onEvent", "收到LoginEvent");
        if (webView != null) {
            resetPageState();
            saveViewState();
            loadBaseSettings();
        }
    }

    /**
     * The event's value carries the target webTag and its key the page's JS callback name. If the
     * user is still logged out, the page gets a call like cb(0,{"error":"..."}).
     */
    public void onEvent(KeyValuePair event) {
        if (!event.getValue().equals(webTag))
            return;
        LogUtils.logError("onEvent", "收到WebviewLoginEvent");
        if (webView != null && !UserSession.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(event.getKey())) {
            JSONObject object = new JSONObject();
            object.put("error", "登录失败");
            String result = "javascript:" + event.getKey()
                    + "(0," + object.toString() + ");";
            webView.loadUrl(result);
        }
    }

    // ========== 计数布局调整 ==========

    private void adjustCountPositions() {
        tv_reply_num.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_reply_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        tv_reply_num.setX(
                                imvComment.getRight() - tv_reply_num.getWidth() / 2.2f);
                        tv_reply_num.setTranslationY(-tv_reply_num.getHeight() / 4);
                    }
                });
        post_zan_num.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        post_zan_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        post_zan_num.setX(
                                imvLike.getRight() - post_zan_num.getWidth() / 2.2f);
                        LogUtils.logObject(
                                "post_zan_num_x===>" + post_zan_num.getX()
                                        + "post_zan_num_trans===>" + post_zan_num.getTranslationX()
                                        + "width===>" + post_zan_num.getWidth());
                        post_zan_num.setY(tv_reply_num.getY());
                    }
                });
    }

    // ========== 状态重置 ==========

    private void resetPageState() {
        currentPage = 1;
        sortType = 0;
        sortOrder = 2;
        filterType = 0;
        currentPage = 1;
        totalPages = 1;
        if (shareDialog != null) {
            shareDialog.setForumFlags(sortType, filterType);
        }
    }

    /**
     * Stores the time on every call, including calls it rejects. Clicks at 0, 800 and 1900 ms give
     * false, true (800 ≤ 1000) and false (1100).
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return diff <= 1000;
    }

    // ========== 文件选择回调 ==========

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PHOTO) {
            albumAdapter.setImages(MyApplication.getmSeletedImg());
        } else if (requestCode == 564) {
            // 礼物结果
            GiftDialog giftDialog = new GiftDialog();
            GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
            giftSourceEntity.setType(1);
            giftSourceEntity.setToUid(authorId);
            giftSourceEntity.setTargetId(authorId);
            giftDialog.show(getSupportFragmentManager(), giftSourceEntity);
        } else if (requestCode == 720) {
            albumAdapter.setImages(MyApplication.getmSeletedImg());
        }

        if (fileChooserCallback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // 拍摄结果
                if (data != null) {
                    // The recorder returns a file path; an empty path leaves the result null.
                    String videoPath = data.getStringExtra("photo");
                    if (!videoPath.equals("")) {
                        results = new Uri[]{
                                getImageContentUri(mContext, new File(videoPath))
                        };
                    }
                }
            } else if (requestCode == 2) {
                // 相册选择结果
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String imagePath = MyApplication.getmSeletedImg().get(0);
                    if (!imagePath.equals("")) {
                        imagePath = com.pelmevex.app89845.util.UriUtils.getRealPath(imagePath);
                        results = new Uri[]{
                                getImageContentUri(mContext, new File(imagePath))
                        };
                    }
                }
            }
        }
        // The callback is answered and dropped even when results is null, so the page is told the
        // pick ended.
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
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
            }
            return null;
        }
    }

    /**
     * Uses the focused view's window token when there is one, otherwise the jump dialog's page
     * input, so the keyboard opened for the dialog is closed.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                imm.hideSoftInputFromWindow(pageJumpDialog.getPageEdit().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // ========== 扫码回调 ==========

    public void onEvent(LabelInfo event) {
        LogUtils.logError("onCaptureEvent", "收到了onCaptureEvent" + event.getUrl());
        if (!webTag.equals(event.getTitle()))
            return;

        if (event.getUrl().equals("qianfan##1024")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, jsonObject.toString(), event.getSubtitle());
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", event.getUrl());
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getSubtitle());
        }
    }

    /**
     * Routing through onBackPressed keeps the main-tab behaviour for screens opened from outside.
     */
    @OnClick({R.id.rl_finish})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            onBackPressed();
        }
    }

    /**
     * Page-initiated reply to the thread author: the same checks and extras as the write-comment
     * button, but without the double-click guard.
     */
    public void onEvent(SimpleRequest event) {
        if (!event.getWebTag().equals(webTag))
            return;

        if (UserSession.getInstance().isLoggedIn()) {
            replyToMain = false;
            if (forumId == 0) {
                Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!ScreenUtil.checkPermission(mContext, 3)) {
                return;
            }

            Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
            intent.putExtra("t_id", threadId);
            intent.putExtra("p_id", "0");
            intent.putExtra("fid", "" + forumId);
            intent.putExtra("replyId", Integer.toString(authorId));
            intent.putExtra("r_Id", Integer.toString(authorId));
            intent.putExtra("r_Name", "楼主");
            intent.putExtra("threadtitle", "" + threadTitle);
            startActivity(intent);
        } else {
            X5PostActivity.this.startActivity(
                    new Intent(X5PostActivity.this, LoginActivity.class));
        }
    }

    // ========== 分页计算与UI更新 ==========

    private int computePageCount(int replies) {
        if (replies == 0) {
            return 1;
        }
        return replies / 10 + (replies % 10 > 0 ? 1 : 0);
    }

    /**
     * Shows the label as "current/total", for example "2/5".
     */
    private void updatePageText(int totalPages, int currentPage) {
        tvPage.setVisibility(View.VISIBLE);
        tvPage.setText(currentPage + "/" + totalPages);
        tvPage.setVisibility(View.VISIBLE);
    }

    // ========== 分享/用户操作回调 ==========

    public void onEvent(ListItemLabel event) {
        if (!webTag.equals(event.getTitle()))
            return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", event.getPosition());
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getSubtitle());
    }

    /**
     * The page reports the total page count in width and the like count in height. The total
     * replaces the computed value but tvPage is not redrawn here, and a height of 0 hides the like
     * badge.
     */
    public void onEvent(final Size event) {
        try {
            if (!event.getWebTag().equals(webTag))
                return;

            totalPages = event.getWidth();
            LogUtils.logObject("Client_get_totalpageEvent========>totalPages:" + event.getWidth());

            if (event.getHeight() == 0) {
                post_zan_num.setVisibility(View.GONE);
            } else {
                post_zan_num.setVisibility(View.VISIBLE);
                post_zan_num.setText("" + event.getHeight());
                adjustCountPositions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAuthorId() {
    }

    @Deprecated
    public void onEvent(EmptyRequest event) {
    }

    public void onEvent(ErrorMessage event) {
        if (!event.getWebTag().equals(webTag))
            return;
    }

    /**
     * Asks the page to run its reward jump; an EmptyAd event triggers it without any tag check.
     */
    private void jumpToReward() {
        webView.loadUrl("javascript:client_reward_jump()");
    }

    /**
     * Writes one history entry for the current user with type 1 and like count -1 on each call.
     */
    private void saveViewHistory(PostStringEntity.Data.Params forum) {
        ViewHistoryItemEntity item = new ViewHistoryItemEntity();
        item.setUid(UserSession.getInstance().getUid());
        item.setSide_id(forum.getTid());
        item.setContent(forum.getThreadTitle());
        item.setNum_replay(forum.getReplies());
        item.setType(1);
        item.setNum_like(-1);
        item.save();
    }

    // ========== 论坛点赞 ==========

    public void onEvent(ForumPublishEvent event) {
        if (!event.getWebTag().equals(webTag))
            return;
        likeFromJs = true;
        pingForum("" + event.getContent());
    }

    public void onEvent(EmptyAd event) {
        jumpToReward();
    }

    /**
     * The request asks for the opposite of pingState, and a call while requestInFlight is set does
     * nothing. onBefore and onAfter bracket the flag and button state. On error, or a non-zero
     * ret, the icon is redrawn from the unchanged pingState, undoing the optimistic change made by
     * the like button.
     */
    private void pingForum(final String callbackFunc) {
        if (requestInFlight)
            return;

        final int targetState = pingState == 1 ? 0 : 1;
        forumActionRequest.sendReplyTarget(
                targetState,
                "" + authorId,
                "" + threadId,
                threadTitle,
                3,
                new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                        onPingSuccess(simpleReplyEntity);
                    }

                    @Override
                    public void onError(Request okHttpRequest, Exception e, int result) {
                        if (pingState == 0) {
                            likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                        } else {
                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                                    R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                        }
                    }

                    @Override
                    public void onBefore(Request okHttpRequest) {
                        super.onBefore(okHttpRequest);
                        try {
                            requestInFlight = true;
                            rl_forum_detail_like.setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        try {
                            requestInFlight = false;
                            if (rl_forum_detail_like != null) {
                                rl_forum_detail_like.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onPingSuccess(SimpleReplyEntity simpleReplyEntity) {
                        super.onSuccess(simpleReplyEntity);
                        try {
                            if (simpleReplyEntity.getRet() == 0) {
                                String myUid = "" + UserSession.getInstance().getUid();
                                String myNickname = "" + UserSession.getInstance().getUserName();
                                String myAvatar = "" + UserSession.getInstance().getFaceUrl();

                                // The count is read back from the badge text: "5" while not yet
                                // liked becomes "6", and "1" while liked drops to 0, which hides
                                // and clears the badge. An empty badge counts as 0 when liking.
                                if (pingState == 0) {
                                    // 增加点赞数
                                    int currentZanCount = 0;
                                    if (!StringUtils.isEmpty(post_zan_num.getText().toString())) {
                                        currentZanCount = Integer.parseInt(
                                                post_zan_num.getText().toString());
                                    }
                                    currentZanCount++;
                                    post_zan_num.setVisibility(View.VISIBLE);
                                    post_zan_num.setText(String.valueOf(currentZanCount));
                                } else {
                                    // 减少点赞数
                                    int currentZanCount = Integer.parseInt(
                                            post_zan_num.getText().toString());
                                    currentZanCount--;
                                    if (currentZanCount <= 0) {
                                        post_zan_num.setVisibility(View.GONE);
                                        post_zan_num.setText("");
                                    } else {
                                        post_zan_num.setVisibility(View.VISIBLE);
                                        post_zan_num.setText(String.valueOf(currentZanCount));
                                    }
                                }
                                adjustCountPositions();

                                // A page-started like always shows the selected icon and calls the
                                // page's function, for example f(7,"name","url") for uid 7; the
                                // native button calls client_ping_thread with the same arguments.
                                if (likeFromJs) {
                                    likeIcon.setImageDrawable(
                                            DrawableTintUtil.tintDrawable(
                                                    ContextCompat.getDrawable(mContext,
                                                            R.mipmap.ic_forum_like_selected),
                                                    ContextCompat.getColor(mContext,
                                                            R.color.color_pai_zan_tint)));

                                    String callback = callbackFunc + "(" + myUid + ",\""
                                            + myNickname + "\",\"" + myAvatar + "\");";
                                    FunctionCallback.loadJavaScript(webView, callback);
                                } else {
                                    webView.loadUrl("javascript:client_ping_thread("
                                            + myUid + ",\"" + myNickname + "\",\"" + myAvatar
                                            + "\")");
                                }

                                // pingState flips only after the page has been told, so both
                                // branches above still see the old state.
                                if (pingState == 0) {
                                    pingState = 1;
                                } else {
                                    pingState = 0;
                                }
                            } else {
                                if (pingState == 0) {
                                    likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                                } else {
                                    likeIcon.setImageDrawable(
                                            DrawableTintUtil.tintDrawable(
                                                    ContextCompat.getDrawable(mContext,
                                                            R.mipmap.ic_forum_like_selected),
                                                    ContextCompat.getColor(mContext,
                                                            R.color.color_pai_zan_tint)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.logError("requestPingForum", "点赞：" + e.toString());
                        }
                    }
                });
    }

    // ========== 关注用户 ==========

    public void onEvent(ApiResult event) {
        if (!event.getWebTag().equals(webTag))
            return;

        int newStatus = 1;
        if (event.getCode() == 1) {
            newStatus = 0;
        }
        final int followFlag = newStatus;

        if (requestInFlight)
            return;

        followRequest.followUser("" + authorId, followFlag,
                new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                        onFollowSuccess(simpleReplyEntity);
                    }

                    @Override
                    public void onBefore(Request okHttpRequest) {
                        super.onBefore(okHttpRequest);
                        try {
                            requestInFlight = true;
                            if (followFlag == 1) {
                                progressDialog = ProgressDialog.show(mContext, null, "正在关注用户...");
                            } else if (followFlag == 0) {
                                progressDialog = ProgressDialog.show(mContext, null, "正在取消关注用户...");
                            }
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Dismissal runs on the UI thread and is skipped once the activity is
                        // finishing.
                        X5PostActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    requestInFlight = false;
                                    if (!isFinishing() && progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    public void onFollowSuccess(SimpleReplyEntity simpleReplyEntity) {
                        super.onSuccess(simpleReplyEntity);
                        if (simpleReplyEntity.getRet() == 0) {
                            FunctionCallback.loadJavaScript(
                                    webView,
                                    event.getMessage() + "(" + followFlag + ");");
                            if (followFlag == 1) {
                                Toast.makeText(X5PostActivity.this, "关注用户成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(X5PostActivity.this, "取消关注用户成功",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Filtered by threadId, not webTag, so every open screen for the same thread reacts. The new
     * reply's text has single quotes escaped and each [s:N] emoji code replaced by a 24x24 inline
     * base64 image, then is passed to client_comment_user as the last argument without added
     * quotes. Any exception is caught, which also skips the count update.
     */
    public void onEvent(PageIndexRequest event) {
        try {
            if (!event.getWebTag().equals(threadId))
                return;

            // A floor reply inserts under the stored post id; a reply to the author uses "0".
            String targetId = replyToMain ? replyTargetId : "0";
            pendingText = ("" + event.getPageIndex()).replace("'", "\\'");

            Pattern pattern = Pattern.compile("\\[s:[0-9]+\\]");
            Matcher matcher = pattern.matcher(pendingText);

            while (matcher.find()) {
                String emojiCode = matcher.group();
                EmojiItem emoji = DisplayRules.getEmojiFromName(emojiCode);
                if (emoji != null) {
                    int resId = emoji.getResId();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                    String base64 = QrCodeDecoder.toBase64(bitmap);
                    String imgTag = "<img src='data:image/png;base64," + base64
                            + "' width='24' height='24' />";
                    // The matcher runs over the text as it was before replacement, and replace
                    // swaps every occurrence at once, so a repeated code finds nothing left to
                    // swap. Line breaks are removed only when at least one emoji was replaced.
                    pendingText = pendingText.replace(emojiCode, imgTag)
                            .replace("\n", "").replace("\r", "");
                }
            }

            String replyHtml = "javascript:client_comment_user(\""
                    + targetId + "\",\""
                    + UserSession.getInstance().getFaceUrl() + "\",\""
                    + UserSession.getInstance().getUserName() + "\","
                    + pendingText + ")";
            LogUtils.logError("ForumReplySuccessEvent", "url: " + replyHtml);

            // The reply badge and page count follow the new total: 20 replies becoming 21 moves
            // totalPages from 2 to 3.
            int newReplyCount = Integer.parseInt(replyCountText) + 1;
            replyCountText = "" + newReplyCount;
            tv_reply_num.setText(String.valueOf(newReplyCount));
            tv_reply_num.setVisibility(View.VISIBLE);
            adjustCountPositions();

            totalPages = computePageCount(newReplyCount);
            updatePageText(totalPages, currentPage);

            webView.evaluateJavascript(replyHtml, new com.tencent.smtt.sdk.ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    onEvaluated((String) o);
                }

                public void onEvaluated(String s) {
                    LogUtils.logError("onReceiveValue", "s==>" + s);
                }
            });

            // A silent value of 0 shows the success toast; any other value skips it.
            if (event.getSilent() == 0) {
                Toast.makeText(mContext, "回帖成功", Toast.LENGTH_LONG).show();
            }

            // Clears the app-wide selection and the album so the next reply starts empty.
            MyApplication.getmSeletedImg().clear();
            albumAdapter.clearImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event's fields are reused: password holds the reported user id and username the extended
     * id; both, like threadId, must be numeric for Integer.valueOf. Logged-out users go to login
     * instead.
     */
    public void onEvent(LoginCredentials event) {
        if (!event.getWebTag().equals(webTag))
            return;

        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(X5PostActivity.this, ReportActivity.class);
            intent.putExtra("user_id", Integer.valueOf(event.getPassword()));
            intent.putExtra("belong_type", 1);
            intent.putExtra("type", 2);
            intent.putExtra("belong_id", Integer.valueOf(threadId));
            intent.putExtra("extend_id", Integer.valueOf(event.getUsername()));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    public void onEvent(PageRequest event) {
        if (!event.getWebTag().equals(webTag))
            return;

        // The page number is taken only while currentPage is not above totalPages; the label is
        // redrawn either way.
        if (currentPage <= totalPages) {
            currentPage = event.getPage();
        }
        tvPage.setText(currentPage + "/" + totalPages);
    }

    /**
     * Reply to a specific floor: title is the post id, content the replied user's id, imageUrl
     * their display name and linkUrl the hint name. The target is stored afterwards so the
     * matching reply-success event inserts the new comment under that post.
     */
    public void onEvent(ShareInfo event) {
        if (!event.getWebTag().equals(webTag))
            return;

        if (forumId == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!ScreenUtil.checkPermission(mContext, 3)) {
            return;
        }

        Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
        intent.putExtra("t_id", threadId);
        intent.putExtra("p_id", "" + event.getTitle());
        intent.putExtra("fid", "" + forumId);
        intent.putExtra("replyId", Integer.toString(authorId));
        intent.putExtra("r_Id", event.getContent());
        intent.putExtra("r_Name", event.getImageUrl());
        intent.putExtra("r_hint_Name", event.getLinkUrl());
        intent.putExtra("threadtitle", threadTitle);
        startActivity(intent);

        replyToMain = true;
        replyTargetId = event.getTitle();
    }

    /**
     * Opens the reward ranking for this thread (tid 0 when threadId is empty), with the event's
     * description as the list header.
     */
    public void onEvent(ItemDetail event) {
        if (!event.getWebTag().equals(webTag))
            return;

        LogUtils.logWarning("devtag", "postActivity rewardlist");
        event.getCount();
        event.getName();
        String rewardType = event.getDescription();

        Intent intent = new Intent(X5PostActivity.this, RankListActivity.class);
        intent.putExtra("tid", StringUtils.isEmpty(threadId) ? 0 : Integer.valueOf(threadId));
        intent.putExtra("type", 1);
        intent.putExtra("type_header", rewardType);
        startActivity(intent);
    }

    /**
     * The page asks for a full reload from page 1 with default sort.
     */
    public void onEvent(SimpleResponse event) {
        if (!webTag.equals(event.getWebTag()))
            return;
        resetPageState();
        loadBaseSettings();
    }

    // ========== 分享 H5 ==========

    public void onEvent(RetryPolicy event) {
        if (!event.getWebTag().equals(webTag))
            return;

        LogUtils.logError("PostActivity", "QfH5_OpenShareEvent===>platform: " + event.getRetryCount());
        final ShareHelper shareHelper = new ShareHelper(mContext, "" + threadId,
                "" + threadTitle, "" + shareLink, "" + shareContent,
                "" + shareImage, 0, shareFlag, wxParams);
        shareHelper.setBitmap(webView.getDrawingCache());

        switch (event.getRetryCount()) {
            case 1:
                shareHelper.shareWeChat();
                break;
            case 2:
                shareHelper.shareWeChatMoments();
                break;
            case 3:
                shareHelper.shareQq();
                break;
            case 4:
                shareHelper.shareQzone();
                break;
            case 5:
                shareHelper.shareWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity("" + threadId,
                        "" + threadTitle, "" + shareLink, "" + shareContent,
                        "" + shareImage, 0, shareFlag, directUrl);
                IntentLauncher.openChatWithShare(mContext, shareEntity);
                break;
            default:
                if (!StringUtils.isEmpty(shareCallbackId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "" + "分享平台错误，platforum:0不存在");
                    FunctionCallback.callBack(webView, 0, jsonObject.toString(), shareCallbackId);
                }
                break;
        }
    }

    /**
     * Lets the page replace the share data. A later load overwrites title, link, image, content
     * and directUrl again, but shareFlag, wxParams and the callback settings stay until the next
     * event of this type.
     */
    public void onEvent(WxShareRequest event) {
        if (!event.getWebTag().equals(webTag))
            return;

        threadTitle = "" + event.getSubtitle();
        shareLink = "" + event.getLinkUrl();
        shareImage = "" + event.getImageUrl();
        shareContent = "" + event.getDescription();
        shareCallbackEnabled = event.getEnabled();
        shareCallbackId = event.getUrl();
        directUrl = event.getPath();
        shareFlag = event.getScene();
        wxParams = event.getParams();

        LogUtils.logError("PostActivity",
                "QfH5_SetShareInfoEvent===>threadTitle: " + threadTitle
                        + "; shareLink : " + shareLink + ": sahreimg: " + shareImage
                        + "; sharecontent: " + shareContent);
    }

    /**
     * Not filtered by webTag. The share result is sent after 500 ms as {"type":...} with status 1,
     * but only when the page enabled share callbacks.
     */
    public void onEvent(Priority event) {
        if (StringUtils.isEmpty(shareCallbackId))
            return;

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.logError("webviewActivity",
                                "QfH5_ShareSuccessEvent===>type: " + event.getPriority());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", event.getPriority());
                        if (shareCallbackEnabled) {
                            FunctionCallback.callBack(webView, 1, jsonObject.toString(), shareCallbackId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Failure counterpart of the share success handler: the reason goes back as {"error":...} with
     * status 0 after the same 500 ms delay.
     */
    public void onEvent(Nickname event) {
        if (StringUtils.isEmpty(shareCallbackId))
            return;

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("webviewActivity",
                            "QfH5_ShareFailedEvent===>failedReason: " + event.getNickname());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "" + event.getNickname());
                    if (shareCallbackEnabled) {
                        FunctionCallback.callBack(webView, 0, jsonObject.toString(), shareCallbackId);
                    }
                }
            }, 500);
        }
    }

    // ========== UI 控制 H5 ==========

    public void onEvent(final ShareMenuState event) {
        if (!event.getWebTag().equals(webTag))
            return;

        if (event.getHeight() == 2) {
            if (event.getWidth() == 1) {
                icon_share.setVisibility(View.GONE);
                rlCollect.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
                rlCollect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignored until the share dialog exists. Page index 1 calls refreshAll, and any other value
     * calls resetAdapters.
     */
    public void onEvent(final SharableState event) {
        if (!event.getWebTag().equals(webTag))
            return;

        LogUtils.logError("webviewActivity",
                "QfH5_SetSharableEvent===>hide:" + event.getPageIndex());
        if (shareDialog == null)
            return;
        if (event.getPageIndex() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide");
            shareDialog.refreshAll();
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>show");
            shareDialog.resetAdapters();
        }
    }

    /**
     * Ignored until the share dialog exists. Progress 1 calls updateShare, and any other value
     * calls clearShareState.
     */
    public void onEvent(final ProgressResponse event) {
        if (!event.getWebTag().equals(webTag))
            return;

        LogUtils.logError("webviewActivity",
                "QfH5_SetOutOpenEvent===>hide:" + event.getProgress());
        if (shareDialog == null)
            return;
        if (event.getProgress() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            shareDialog.updateShare();
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            shareDialog.clearShareState();
        }
    }

    // ========== 关闭页面 ==========

    public void onEvent(CategoryFilter event) {
        if (!event.getWebTag().equals(webTag))
            return;

        if (event.getCategoryId() == 1) {
            Intent intent = new Intent(X5PostActivity.this, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    // ========== 支付回调 ==========

    public void onEvent(PaiCommentState event) {
        if (!event.getNickname().equals(webTag))
            return;

        if (event.getReplyCount() != 1)
            return;

        if (event.getLikeCount() == 1) {
            if (event.getShareCount() == 4) {
                try {
                    String content = event.getReply().getContent();
                    // A null or empty reply text leads to the same getter again and then to an
                    // empty string, so desc is never null.
                    if (StringUtils.isEmpty(content)) {
                        content = event.getReply().getContent();
                        if (StringUtils.isEmpty(content)) {
                            content = "";
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", 0);
                    jsonObject.put("cash", 0);
                    jsonObject.put("gold", event.getRatio());
                    jsonObject.put("desc", content);
                    FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getAvatar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event.getShareCount() == 3) {
                // 悬赏
                rewardId = event.getViewCount();
                rewardGold = event.getRatio();
                rewardDesc = event.getCaption();
            }
        } else if (event.getLikeCount() == 2) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "" + event.getExtra());
            FunctionCallback.callBack(webView, 2, jsonObject.toString(), event.getAvatar());
        }
    }

    /**
     * Not filtered by webTag. Every packet gets a scheme link back to this thread, for tid 123
     * ending in ://thread/?tid=123, and the list goes to the page as a JSON array with status 0.
     */
    public void onEvent(ProfilePackets event) {
        try {
            List<RedPacketJsEntity> packets = event.getPackets();
            for (RedPacketJsEntity packet : packets) {
                packet.setScheme(ScreenUtil.getResString(R.string.app_name_pinyin)
                        + "://thread/?tid=" + threadId);
            }
            FunctionCallback.callBack(webView, 0,
                    JSONArray.toJSON(packets).toString(), event.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== 收藏/取消收藏 ==========

    private void collectPost(int tid, final int targetState) {
        forumActionRequest.setThreadCollect(tid,
                targetState,
                new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                        onCollectSuccess(simpleReplyEntity);
                    }

                    @Override
                    public void onBefore(Request okHttpRequest) {
                        super.onBefore(okHttpRequest);
                        progressDialog.show();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        X5PostActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isFinishing() && progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    public void onCollectSuccess(SimpleReplyEntity simpleReplyEntity) {
                        super.onSuccess(simpleReplyEntity);
                        if (simpleReplyEntity.getRet() == 0) {
                            if (favorState == 0) {
                                favorState = 1;
                                if (shareEntity != null) {
                                    shareEntity.setIsCollect(1);
                                }
                                if (shareDialog != null) {
                                    shareDialog.refreshForum();
                                }
                                imvCollect.setImageDrawable(
                                        DrawableTintUtil.tintDrawable(
                                                ContextCompat.getDrawable(mContext,
                                                        R.mipmap.ic_forum_collection_selected),
                                                ContextCompat.getColor(mContext,
                                                        R.color.color_pai_zan_tint)));
                                Toast.makeText(X5PostActivity.this, "收藏成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                favorState = 0;
                                if (shareEntity != null) {
                                    shareEntity.setIsCollect(0);
                                }
                                if (shareDialog != null) {
                                    shareDialog.refreshForum();
                                }
                                imvCollect.setImageDrawable(
                                        DrawableTintUtil.tintDrawable(
                                                ContextCompat.getDrawable(mContext,
                                                        R.mipmap.ic_forum_collection_unselected),
                                                ContextCompat.getColor(mContext,
                                                        R.color.color_666666)));
                                Toast.makeText(X5PostActivity.this, "取消收藏成功",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Timers resume and scripts are re-enabled here because onPause and onStop turn them off
        // while the screen is hidden.
        if (webView != null) {
            webView.resumeTimers();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        super.onResume();

    }

    @Override
    protected void onStop() {
        if (webView != null) {
            // Disabling scripts stops page code while the screen is not visible; onResume turns
            // them back on.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            saveViewState();
            MyApplication.removemSeletedImg();
            MyApplication.getBus().unregister(this);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();

            if (webView != null) {
                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
            if (webView != null) {
                rel_root.removeView(webView);
            }
            uiHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * One row per thread id: a new row is created with the current offset, and an existing row has
     * only its scroll value updated.
     */
    private void saveViewState() {
        ForumViewStateEntity state = DraftService.getViewState(Integer.parseInt(threadId));
        if (state == null) {
            DraftService.saveViewState(Integer.parseInt(threadId),
                    webView.getWebScrollY(), 1);
        } else {
            state.setScrollY(webView.getWebScrollY());
            state.save();
        }
    }

    /**
     * Returns 0 when this thread has no saved state.
     */
    private int getSavedScrollY() {
        ForumViewStateEntity state = DraftService.getViewState(Integer.parseInt(threadId));
        return state == null ? 0 : state.getScrollY();
    }

    // ========== 悬赏相关 ==========

    public void onEvent(ProfileSearch event) {
        if (event.getPageIndex() == 9000 && rewardId == event.getTotal()) {
            String myUid = "" + UserSession.getInstance().getUid();
            String myNickname = "" + UserSession.getInstance().getUserName();
            String myAvatar = "" + UserSession.getInstance().getFaceUrl();
            int rewardCount = 2;
            String rewardMsg = "javascript:client_reward_success("
                    + myUid + ","
                    + "\"" + myNickname + "\","
                    + "\"" + myAvatar + "\","
                    + rewardCount + ","
                    + rewardGold + ","
                    + "\"" + rewardDesc + "\")";
            if (webView != null) {
                webView.loadUrl(rewardMsg);
            }
        }
    }

    // ========== 排序/过滤设置 ==========

    public void onEvent(PaddingConfig event) {
        if (!event.getWebTag().equals(webTag))
            return;

        sortType = event.getPaddingLeft();
        sortOrder = event.getPaddingTop();
        filterType = event.getPaddingRight();
        if (shareDialog != null) {
            shareDialog.setForumFlags(sortType, filterType);
        }
    }

    // ========== 返回键处理 ==========

    @Override
    public void onBackPressed() {
        if (openedFromOutside) {
            backToMainTab();
        } else {
            finish();
        }
    }

    // ========== 打开分享面板 ==========

    public void onEvent(PlaceholderResponse event) {
        if (!event.getWebTag().equals(webTag))
            return;

        try {
            showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== 上传结果回调 ==========

    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(uploadPaiCallbackId))
            return;

        String paiId = "" + event.getPaiId();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", paiId);
        jsonObject.put("uid", uid);
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), uploadPaiCallbackId);
        LogUtils.logError("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * Failure counterpart: the page gets an error text built from the pai_name string with status
     * 0.
     */
    public void onEvent(ScoreBadge event) {
        if (TextUtils.isEmpty(uploadPaiCallbackId))
            return;

        JSONObject jsonObject = new JSONObject();
        String error = mContext.getString(R.string.pai_name) + "发布失败";
        jsonObject.put("error", "" + error);
        FunctionCallback.callBack(webView, 0, jsonObject.toJSONString(), uploadPaiCallbackId);
        LogUtils.logError("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * hint carries the target webTag and label the callback id used by both upload result handlers
     * above.
     */
    public void onEvent(LabelPair event) {
        if (!webTag.equals(event.getHint()))
            return;
        uploadPaiCallbackId = event.getLabel();
    }

    /**
     * Forum upload failure goes back with status 2, and only after UploadForumCallbackEvent has
     * set an id.
     */
    public void onEvent(UserLevel event) {
        if (TextUtils.isEmpty(uploadForumCallbackId))
            return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, jsonObject.toString(), uploadForumCallbackId);
        LogUtils.logError("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * The draft's fields are reused: title holds the new tid, summary the fid and coverImage the
     * thread title.
     */
    public void onEvent(ForumPublishDraft event) {
        if (TextUtils.isEmpty(uploadForumCallbackId))
            return;

        String tid = "" + event.getTitle();
        String fid = "" + event.getSummary();
        String title = "" + event.getCoverImage();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tid", tid);
        jsonObject.put("fid", fid);
        jsonObject.put("title", title);
        jsonObject.put("uid", uid);
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), uploadForumCallbackId);
        LogUtils.logError("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Only an empty tag is skipped; otherwise the tag is used as the callback id with status 1 and
     * an empty payload.
     */
    public void onEvent(Tag event) {
        LogUtils.logError("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调");
        if (TextUtils.isEmpty("" + event.getTag()))
            return;

        FunctionCallback.callBack(webView, 1, "", event.getTag());
    }

    /**
     * value carries the target webTag and key the id used by the forum upload result handlers.
     */
    public void onEvent(UploadForumCallbackEvent event) {
        if (!webTag.equals(event.getValue()))
            return;
        uploadForumCallbackId = event.getKey();
    }

    // ========== 礼物响应 ==========

    public void onEvent(GiftItem event) {
        if (!webTag.equals(event.getWebTag()))
            return;

        JSONObject jsonObject = new JSONObject();
        if (event.getGiftCount() == 1) {
            jsonObject.put("order_id", event.getOrderId());
            jsonObject.put("name", event.getDisplay().getGiftName());
            jsonObject.put("num", event.getDisplay().getGiftCount());
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getTitle());
            LogUtils.logFormatted("赠送礼物成功");
        } else {
            FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getTitle());
            LogUtils.logFormatted("赠送礼物失败");
        }
    }

    // ========== 红包回调 ==========

    public void onEvent(RedPacketTarget event) {
        // A packet event for a post whose id equals this thread, for example amount 123 with
        // threadId "123", reloads the thread to show the new packet state.
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
            if (threadId.equals(Integer.toString(event.getAmount()))) {
                loadBaseSettings();
            }
        }
    }

    public void onEvent(RedPacketRefresh event) {
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
            if (threadId.equals(Integer.toString(event.getAmount()))) {
                loadBaseSettings();
            }
        }
    }

    /**
     * 自定义 WebChromeClient，处理文件选择、进度、自定义视图等。
     */
    private class CustomWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        /**
         * customView is the page's full-screen view, and customViewParent holds the WebView it
         * replaced so onHideCustomView can put it back.
         */
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        View customViewParent;

        @Override
        public boolean onCreateWindow(com.tencent.smtt.sdk.WebView view,
                boolean dialog, boolean userGesture, android.os.Message resultMsg) {
            LogUtils.logError("onCreateWindow", "执行了onCreateWindow");
            // Hands the same WebView back through the transport, so a window the page asks to open
            // loads in place instead of in a new view.
            com.tencent.smtt.sdk.WebView.WebViewTransport transport =
                    (com.tencent.smtt.sdk.WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // The WebView is removed and the full-screen view takes its place in the same parent.
            FrameLayout currentView = (WebView) X5PostActivity.this.findViewById(R.id.webview);
            ViewGroup parent = (ViewGroup) currentView.getParent();
            parent.removeView(currentView);
            parent.addView(view);
            this.customView = view;
            this.customViewParent = currentView;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // The engine is told the custom view is gone, then the WebView is put back where the
            // custom view was.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(customViewParent);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uriValueCallback,
                String acceptType, String capture) {
            Log.i("ChromeClient", "openFileChooser enter");
            // Older engine path: opens a system chooser for any file type with request code 0; the
            // callback given here is not stored, so onActivityResult has nothing to answer.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            X5PostActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "choose files"), 0);
            super.openFileChooser(uriValueCallback, acceptType, capture);
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            try {
                // The bar moves in coarse steps, 35 shows 80, 85 shows 90 and 95 shows 100. At 100
                // it hides, the bottom bar appears and any refresh header closes.
                if (!hideProgressBar) {
                    if (progressbar != null) {
                        if (newProgress <= 80) {
                            progressbar.setProgress(80);
                        } else if (newProgress <= 90) {
                            progressbar.setProgress(90);
                        } else {
                            progressbar.setProgress(100);
                        }
                    }
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                        linBottom.setVisibility(View.VISIBLE);
                        rotate_header_web_view_frame.refreshComplete();
                    } else {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(
                com.tencent.smtt.sdk.WebView mWebView,
                ValueCallback<Uri[]> filePathCallback,
                com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils.logError("onShowFileChooser==>", "执行了");
            // An earlier unanswered request is cancelled with null before the new callback is
            // stored. keepFileCallback is set so that dismissing the dialog without a choice
            // cancels the new one.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = filePathCallback;
            keepFileCallback = true;

            if (photoDialog == null) {
                createPhotoDialog();
            }
            photoDialog.show();

            keepFileCallback = true;
            // The shared selection is cleared so the album result reads only the new pick;
            // returning true tells the engine the request is handled here.
            MyApplication.getmSeletedImg().clear();
            return true;
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onJsBeforeUnload(com.tencent.smtt.sdk.WebView webView, String url,
                String message, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
            return super.onJsBeforeUnload(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String url,
                String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
            return super.onJsConfirm(webView, url, message, result);
        }

        @Override
        public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url,
                String message, final com.tencent.smtt.export.external.interfaces.JsResult result) {
            LogUtils.logError("onJsAlert", "onJsAlert");
            // The alert becomes a native dialog that cannot be cancelled, and confirm is called
            // only from its button, so the page's alert call finishes only after the user taps it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(X5PostActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(com.tencent.smtt.sdk.WebView webView, String url,
                String message, String defaultValue,
                com.tencent.smtt.export.external.interfaces.JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }

}
