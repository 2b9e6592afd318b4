/*
 * Shows one forum thread: the server returns the thread's HTML, which is loaded into a WebView,
 * and a native toolbar and bottom bar handle reply, like, collect, share, paging and the thread's
 * red packet. initData reads the thread id from a view URI or from extras. Only when that id is
 * non-empty does it go on: initViews wires the clicks and registers on the event bus, and
 * initWebView sets up the WebView and then calls ensureSettingsLoaded. That method fetches base
 * settings when the cached ones are missing and then calls loadPostContent, which loads the HTML
 * and copies the thread's state from the response params. Most onEvent handlers return unless the
 * event's tag equals requestKey, which is also set as the WebView's tag, so events raised by other
 * pages are ignored; results go back to the page as JavaScript calls. The scroll offset is saved
 * per thread through DraftService and applied once, after the first page finish.
 */
package com.pelmevex.app89845.activity.Forum;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.ForumPlatePagerAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.PostAlbumAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.api.ThreadApi2;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.event.CaptureEvent;
import com.pelmevex.app89845.event.ForumFilterEvent;
import com.pelmevex.app89845.event.LoginEvent;
import com.pelmevex.app89845.event.RedPacketSentEvent;
import com.pelmevex.app89845.event.RewardJumpEvent;
import com.pelmevex.app89845.event.WebviewLoginEvent;
import com.pelmevex.app89845.event.forum.ClosePageEvent;
import com.pelmevex.app89845.event.forum.CurrentPageEvent;
import com.pelmevex.app89845.event.forum.FollowUserEvent;
import com.pelmevex.app89845.event.forum.ForumLegacyEvent;
import com.pelmevex.app89845.event.forum.ForumReplySuccessEvent;
import com.pelmevex.app89845.event.forum.PingThreadEvent;
import com.pelmevex.app89845.event.forum.ReplyFloorEvent;
import com.pelmevex.app89845.event.forum.ReplyThreadEvent;
import com.pelmevex.app89845.event.forum.ReportEvent;
import com.pelmevex.app89845.event.forum.RewardListEvent;
import com.pelmevex.app89845.event.forum.TotalPageEvent;
import com.pelmevex.app89845.event.gift.SendGiftEvent;
import com.pelmevex.app89845.event.pay.PayResultEvent;
import com.pelmevex.app89845.event.pay.RedPacketListEvent;
import com.pelmevex.app89845.event.RedPacketTarget;
import com.pelmevex.app89845.event.reward.RewardEvent;
import com.pelmevex.app89845.event.upload.UploadForumFailedEvent;
import com.pelmevex.app89845.event.upload.UploadPaiFailedEvent;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.event.upload.UploadPublishForumSuccessEvent;
import com.pelmevex.app89845.event.webview.QfH5_HideMenuEvent;
import com.pelmevex.app89845.event.webview.QfH5_JumpBindMobileEvent;
import com.pelmevex.app89845.event.webview.QfH5_JumpNewWebviewEvent;
import com.pelmevex.app89845.event.webview.QfH5_NotifyEvent;
import com.pelmevex.app89845.event.webview.QfH5_OpenShareDialogEvent;
import com.pelmevex.app89845.event.webview.QfH5_OpenShareEvent;
import com.pelmevex.app89845.event.webview.QfH5_PublishForumEvent;
import com.pelmevex.app89845.event.webview.QfH5_PublishPaiEvent;
import com.pelmevex.app89845.event.webview.QfH5_RefreshEvent;
import com.pelmevex.app89845.event.webview.QfH5_ReturnIdEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetOutOpenEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetSharableEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetShareInfoEvent;
import com.pelmevex.app89845.event.webview.QfH5_ShareFailedEvent;
import com.pelmevex.app89845.event.webview.QfH5_ShareSuccessEvent;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.entity.forum.ForumShareEntity;
import com.pelmevex.app89845.entity.forum.ForumViewStateEntity;
import com.pelmevex.app89845.entity.forum.PostStringEntity;
import com.pelmevex.app89845.entity.gift.GiftSourceEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.js.AndroidJsUtil;
import com.pelmevex.app89845.js.FunctionCallback;
import com.pelmevex.app89845.js.WapAppInterface;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.scanner.util.QrCodeDecoder;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.ActivityStack2;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.ImageLongPressDialog;
import com.pelmevex.app89845.wedgit.dialog.JumpPageDialog;
import com.pelmevex.app89845.wedgit.dialog.PageSelectDialog;
import com.pelmevex.app89845.wedgit.dialog.PhotoDialog;
import com.pelmevex.app89845.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app89845.wedgit.share.ForumShareDialog;
import com.qianfan.DisplayRules;
import com.squareup.okhttp.Request;
import com.wangjing.androidwebview.CustomWebChromeClient;
import com.wangjing.androidwebview.CustomWebViewClient;
import com.wangjing.androidwebview.CustomWebview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子详情
 */

public class SystemPostActivity extends BaseActivity {

    /**
     * onActivityResult answers this request code, and also 720, by loading the shared list of
     * selected images into albumAdapter. The camera and album pickers used for the WebView file
     * chooser use codes 3 and 2 instead.
     */
    public static final int REQUEST_CODE_PHOTO = 520;

    @BindView(R.id.post_share)
    RelativeLayout post_share;

    @BindView(R.id.post_comment)
    RelativeLayout post_comment;

    @BindView(R.id.tv_page)
    TextView tvPage;

    @BindView(R.id.img_write_comment)
    ImageView imgWriteComment;

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotate_header_web_view_frame;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    //总回帖数
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;

    //楼收藏图标
    @BindView(R.id.imv_collect)
    ImageView imvCollect;

    //点赞数
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;

    //点赞图标
    @BindView(R.id.imv_like)
    ImageView imvLike;

    //楼顶评论图标
    @BindView(R.id.imv_comment)
    ImageView imvComment;

    @BindView(R.id.rel_root)
    LinearLayout rel_root;

    //播放视频
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;

    @BindView(R.id.ll_novideo)
    LinearLayout ll_novideo;

    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;

    @BindView(R.id.icon_share)
    RelativeLayout icon_share;

    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;

    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.cover)
    View cover;

    @BindView(R.id.rlRedPacket)
    RelativeLayout rlRedPacket;

    @BindView(R.id.imvRedPacket)
    ImageView imvRedPacket;

    @BindView(R.id.rlRedPacketHint)
    RelativeLayout rlRedPacketHint;

    /**
     * Static, so one loader is shared by every instance of this activity and outlives each of
     * them. loadPostContent creates it lazily on the first load and reuses it after that.
     */
    private static ThreadApi2<PostStringEntity> postLoader;

    private PostWebChromeClient chromeClient;

    /**
     * Thread id as text. When it is null or empty, initData skips all view, bus and WebView setup.
     * Once setup runs, collect, red packet, report and the scroll-state store read it with
     * Integer.parseInt or Integer.valueOf, so those paths need it to be numeric.
     */
    private String threadId = null;

    /**
     * Stays 0 until a successful load copies the forum id from the params. Reply, like and share
     * all treat 0 as "not loaded yet" and show a wait toast instead of acting.
     */
    private int forumId;

    CustomWebview webView;

    private int authorUid;

    private String threadTitle;

    // 点赞状态
    private int pingState;

    /**
     * 1 means the thread is collected. It is set from the params, from the share dialog's follow
     * callback, and toggled by collectPost on success.
     */
    private int favorState;

    private int canDelete;

    private String shareLink;

    private String shareImg;

    private String shareContent;

    private String replyCount;

    /**
     * Only QfH5_SetShareInfoEvent sets this, so it stays 0 until the page sends share info.
     */
    private int shareType;

    private String direct;

    private JumpPageDialog jumpPageDialog;

    private PhotoDialog photoDialog;

    /**
     * Pending WebView file chooser callback. Every path that answers it (camera or album result,
     * cancel, dismiss, or a new chooser request) then clears or replaces it, so each chooser
     * request gets exactly one answer.
     */
    private ValueCallback<Uri[]> fileCallback;

    /**
     * "0" means the page was not opened at a specific reply. It is sent with each thread request,
     * and the comment button uses it to decide whether to open a fresh instance or scroll in
     * place.
     */
    private String replyId = "0";

    private ProgressDialog progressDialog;

    private String allowEditUrl;

    private String replyContent;

    private PostAlbumAdapter albumAdapter;

    /**
     * Red packet id from the load params. The packet button passes it to RedPacketUtils, and the
     * share entity carries it as well.
     */
    private int packageId = 0;

    /**
     * 0 hides the red packet button, 2 shows the empty-packet icon, and 1 shows the active icon
     * plus a one-time hint.
     */
    private int packageStatus = 0;

    private UserRequest<SimpleReplyEntity> followRequest = new UserRequest<>();

    private ForumApi2<SimpleReplyEntity> likeRequest = new ForumApi2<>();

    /**
     * A single lock shared by the like and follow requests. It is set in onBefore and cleared in
     * onAfter, so a follow request in flight also makes a like request return at once, and the
     * other way round.
     */
    private boolean likeInProgress = false;
    private ForumPlatePagerAdapter pagerAdapter;

    /**
     * 是否回复某一楼层
     */
    private boolean replyToComment = true;

    /**
     * Post id of the floor most recently answered through ReplyFloorEvent. ForumReplySuccessEvent
     * passes it to client_comment_user when replyToComment is true; otherwise it passes "0".
     */
    private String replyTargetId = "";

    /**
     * Page function named by the last share-info event. Share success and failure results go to
     * it, and only when fromNewJs is also true.
     */
    String shareFunctionName;

    /**
     * Page functions registered by the publish events. The matching upload success and failure
     * events report to them, and do nothing while they are empty.
     */
    private String uploadPaiCallback;

    private String uploadForumCallback;

    private PageSelectDialog pageSelectDialog;

    private boolean unusedFlag = false;

    /**
     * True when a view intent opened this activity as the task root, or when the extras set
     * isGoToMain. onBackPressed then returns to the main tab instead of simply finishing.
     */
    private boolean isTaskRoot = false;

    /**
     * Set from the toComment extra or by the comment button. The next handler that sees it
     * consumes it: the load response or onPageFinished.
     */
    private boolean scrollToComment = false;

    /**
     * Makes the loading view appear only on the first fetch. Pull-to-refresh and page changes
     * reload without it.
     */
    private boolean firstLoad = true;

    /**
     * The saved scroll offset is applied on the first onPageFinished only. Later loads keep the
     * position the WebView already has.
     */
    private boolean needScrollRestore = true;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Current time in milliseconds followed by the thread id, for example 12345 and "678" give
     * "12345678". It is unique per opening even for the same thread, and is set as the WebView tag
     * so that bus events can be matched to this instance.
     */
    private String requestKey;

    private FeedApi<BaseSettingEntity> settingRequest;

    private String emptyText = "";

    /**
     * False from onPageStarted until onPageFinished, matching how share is disabled during a load.
     */
    private boolean pageLoaded = false;

    /**
     * Set from the share-info event. Share success and failure callbacks are sent back to the page
     * only when it is true.
     */
    private boolean fromNewJs;

    /**
     * Stored when a RewardEvent of type 3 arrives. PayResultEvent then checks the reward id and
     * passes the gold and the sign to client_reward_success.
     */
    private int rewardId;

    private float rewardGold;

    private String rewardSign;

    private ForumShareEntity shareEntity;

    private ForumShareDialog shareDialog;

    private ImageView likeIcon;

    private ImageLongPressDialog imageLongPressDialog;

    /**
     * Filter, reply order and category sent with every thread request. resetPagination restores
     * them to 0, 2 and 0, and the share dialog and ForumFilterEvent change them.
     */
    private int filterType = 0;

    private int replySort = 2;

    private int filterCategory = 0;

    /**
     * 1-based page sent with each request. The page text shows it as "current/total".
     */
    private int currentPage = 1;

    /**
     * Starts at 1. It is recomputed from the reply count at 10 replies per page, and
     * TotalPageEvent overrides it with the page's own total.
     */
    private int totalPages = 1;

    private int pointFlag = 0;

    /**
     * Tells the photo dialog's dismiss listener whether it must still answer fileCallback with
     * null. Each dialog button clears it first, so a chosen action is not cancelled when the
     * dialog dismisses.
     */
    private boolean needResetCallback = true;

    /**
     * Once the comment button sets this, progress updates are ignored. Nothing in this class sets
     * it back to false.
     */
    private boolean hideProgress = false;

    //红包提示是否已经显示过
    private boolean redPacketHintShown = false;

    /**
     * Runs the delayed hiding of the red packet hint. onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();

    //上一次点击时间
    long lastClickTime = 0;

    /**
     * True while the current like came from the page through PingThreadEvent. A successful like
     * then calls the page's named function instead of client_ping_thread.
     */
    private boolean pendingJsLike = false;

    @Override
    protected void preCreateSetup() {
        // Requests a translucent window with no title and with hardware acceleration on API 11 and
        // up. A window feature must be requested before setContentView, which initData calls.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Inflates the layout and binds the @BindView fields. Every view field used later depends
        // on this running first.
        setContentView(R.layout.activity_systempost);
        ButterKnife.bind(this);
        imageLongPressDialog = new ImageLongPressDialog(mContext);
        // A view intent carries the thread in its URI query as tid and replyid, and replyid falls
        // back to "0". Any exception leaves threadId empty, which skips all setup below.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {

                try {
                    // The task-root result is kept so that back navigation from a link opened
                    // outside the app goes to the main tab.
                    if (isTaskRoot()) {
                        isTaskRoot = true;
                    } else {
                        isTaskRoot = false;
                    }

                    String tid = uri.getQueryParameter("tid");
                    threadId = tid;
                    replyId = uri.getQueryParameter("replyid") != null ? uri.getQueryParameter("replyid") : "0";
                } catch (Exception e) {
                    e.printStackTrace();
                    threadId = "";
                }
            }

        } else {
            // Plain launches pass tid, reply_id, target_page (default 1), point and toComment in
            // extras. If the intent has no extras, getExtras() returns null and the first call
            // throws; the catch then leaves threadId null.
            try {
                threadId = "" + getIntent().getExtras().getString("tid", "");
                replyId = "" + getIntent().getExtras().getString("reply_id", "0");
                currentPage = getIntent().getExtras().getInt("target_page", 1);
                pointFlag = getIntent().getExtras().getInt("point", 0);

                scrollToComment = getIntent().getExtras().getBoolean("toComment", false);
                LogUtils.logError("reply_id", "" + replyId);
                LogUtils.logError("reply_id", "reply_id==>" + replyId);
                isTaskRoot = getIntent().getBooleanExtra("isGoToMain", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        webView = (CustomWebview) findViewById(R.id.webview);

        // requestKey is built before initWebView because that method sets it as the WebView tag.
        // Without a thread id the activity is never registered on the bus and never loads
        // anything.
        if (!StringUtils.isEmpty(threadId)) {
            requestKey = System.currentTimeMillis() + threadId;
            initViews();

            initWebView();
        }
    }


    /**
     * Built lazily on the first file chooser request. Camera starts RecordVideoActivity with
     * request 3 and album starts PhotoActivity for one photo with request 2; both leave
     * fileCallback pending for onActivityResult to answer.
     */
    private void initPhotoDialog() {
        photoDialog = new PhotoDialog(mContext);
        photoDialog.setListener(new PhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onCameraClick(View v) {
                needResetCallback = false;
                // 录像
                Intent intent = new Intent(SystemPostActivity.this, RecordVideoActivity.class);
                intent.putExtra("is_record_video", false);
                intent.putExtra("type_webview", 1);
                startActivityForResult(intent, 3);
                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View v) {
                needResetCallback = false;
                Intent intent = new Intent(SystemPostActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 1);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                // Cancel answers the chooser with null itself and clears needResetCallback, so the
                // dismiss listener that follows does not answer a second time.
                needResetCallback = false;
                if (null != fileCallback) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                photoDialog.dismiss();
            }
        });

        // Covers dismissing with back or an outside tap. needResetCallback is still true from
        // onShowFileChooser, so the chooser gets null and the page can open it again.
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("setOnDismissListener", "isNeedToSetNull:" + needResetCallback);
                if (fileCallback != null) {
                    if (needResetCallback) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            }
        });
    }

    private void initWebView() {
        // Remote debugging of WebView contents is enabled only when the application's debug flag
        // is on, and only on KitKat and up, where the API exists.
        if (MyApplication.getInstance().isWebViewDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        //设置
        webView.setTag(requestKey);
        // Copies the forum cookies into the WebView for the site domain before any load. The
        // leading dot makes the cookie domain cover subdomains too.
        SystemCookieUtil.syncBBSCookie(this, "." + ScreenUtil.getString(R.string.site_domain), webView);
        final WebSettings settings = webView.getSettings();
        LogUtils.logError("initWebview", "系统UA==》" + settings.getUserAgentString());
        LogUtils.logError("initWebview", "设置的UA==》" + AppConstants.deviceUserAgent);
        // Keeps the system user agent and appends the app's own user agent after "; ", so the page
        // can detect the client.
        settings.setUserAgentString(settings.getUserAgentString() + "; " + AppConstants.deviceUserAgent);
        LogUtils.logError("initWebview", "最终UA=》" + settings.getUserAgentString());
        // The stored font factor becomes a percentage: 1.0 gives 100 and 1.2 gives 120.
        settings.setTextZoom((int) (AppConfig.getInstance().getFloat("font", 1.f) * 100));
        // The drawing cache must stay enabled because showShareDialog and QfH5_OpenShareEvent take
        // getDrawingCache() as the share bitmap.
        webView.setDrawingCacheEnabled(true);
        //webview js交互
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFH5");
        webView.addJavascriptInterface(new WapAppInterface(this, webView), "QFNewPost");

        // This client routes every link natively, so pages opened from the thread never replace
        // the thread in this WebView, except for the fallback case on newer systems described
        // below.
        webView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logError("bbbbb", "" + url);

                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.logError("aaaa", "" + request.getUrl().toString());

                String url = "" + request.getUrl().toString();
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                    return true;

                } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", "" + url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return true;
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
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, "" + url, webView);
                        }
                    });
                }
                return super.shouldInterceptRequest(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtils.logError("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String url = "" + request.getUrl().toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, url, webView);
                        }
                    });
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Share stays disabled while a page loads, because the share data and the drawing
                // cache may not be ready yet.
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
                // Injects the two helper scripts, then calls tell_client_params and QFH5ready. The
                // typeof guards keep a page that lacks these functions from throwing.
                super.onPageFinished(view, url);
                try {

                    //动态注入js方法供wap端调用
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidWapJs(mContext));
                    //动态注入js方法供wap端调用2
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(mContext));

                    FunctionCallback.loadJavaScript(view, "if(typeof(tell_client_params) != \"undefined\"){tell_client_params();}");
                    FunctionCallback.loadJavaScript(view, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");

                    // Ends any pull-to-refresh animation once the content is in.
                    rotate_header_web_view_frame.refreshComplete();

                    pageLoaded = true;

                    icon_share.setEnabled(true);

                    // The flag is consumed here, so the page's reply view is opened at most once
                    // per request.
                    if (scrollToComment) {
                        scrollToComment = false;
                        FunctionCallback.loadJavaScript(view, "if(typeof(client_view_reply) != \"undefined\"){client_view_reply();}");
                    }

                    // The saved offset is read on every finish but applied only while
                    // needScrollRestore holds. scrollBy moves by the offset relative to the
                    // current position.
                    int scrollY = restoreScrollY();
                    LogUtils.logObject("webview scrollY:" + scrollY);
                    if (needScrollRestore) {
                        view.scrollBy(0, scrollY);
                        needScrollRestore = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //webview加载进度
        chromeClient = new PostWebChromeClient(ll_novideo, video_fullView, null, webView);
        // The chrome client receives the video container and the non-video layout, so the base
        // client can switch between them for full-screen video.
        webView.setWebChromeClient(chromeClient);
        // A long press on an image or an image link opens the image dialog with that image's URL.
        // Returning false lets the WebView continue its own long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                LogUtils.logObject("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                switch (result.getType()) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        imageLongPressDialog.showWithUrl(result.getExtra());
                        break;
                }
                return false;
            }
        });
        // Starts the first load; the same call is reused for every later reload.
        ensureSettingsLoaded();
    }

    /**
     * Every reload goes through here. Base settings, the cached domain and the allowed cookie
     * domains must all be present before the thread is requested. If any is empty, settings are
     * fetched first; otherwise loadPostContent runs at once.
     */
    private void ensureSettingsLoaded() {
        if (TextUtils.isEmpty(SettingsManager.getInstance().getCachedSetting()) ||
                TextUtils.isEmpty(SettingsManager.getInstance().getCachedDomain()) || SystemCookieUtil.getAllowdomainsIsEmpty()) {

            if (settingRequest == null) {
                settingRequest = new FeedApi<>();
            }

            settingRequest.fetchFeedHot(new BaseResultCallback() {
                @Override
                public void onSuccess(Object ret) {
                    handleSettingResponse((BaseSettingEntity) ret);
                }

                // On a network failure the loading view shows the error, and its retry button runs
                // this whole check again.
                @Override
                public void onError(Request request, Exception e, int errorNo) {
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(errorNo);
                        //设置页面重新加载
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ensureSettingsLoaded();
                            }
                        });
                    }
                }

                // Return code 0 stores the settings and then loads the thread. Any other code
                // shows that code as the failure, with the same retry.
                public void handleSettingResponse(BaseSettingEntity response) {
                    super.onSuccess(response);

                    if (response.getRet() == 0) {
                        try {
                            SettingsManager.getInstance().setBaseSettingData(response.getData());
                            //加载贴子
                            loadPostContent();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (mLoadingView != null) {
                            mLoadingView.dismissLoadingView();
                            mLoadingView.showFailed(response.getRet());
                            //设置页面重新加载
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureSettingsLoaded();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            loadPostContent();
        }
    }

    /**
     * Requests the thread's HTML along with the user id, token, device, screen width in dp, user
     * agent, network type, filters, reply id, page, point flag and admin flag. The fixed literals
     * are sent as they stand.
     */
    private void loadPostContent() {
        try {
            // A guest sends an empty token.
            String loginToken = "";
            if (UserSession.getInstance().isLoggedIn()) {
                loginToken = UserSession.getInstance().getToken();
            } else {
                loginToken = "";
            }
            if (postLoader == null) {
                postLoader = new ThreadApi2<>();
            }

            if (firstLoad) {
                if (mLoadingView != null) {
                    mLoadingView.showLoading(true);
                }
                firstLoad = false;
            }
            int isAdmin = MyApplication.getInstance().getIsAdmin() ? 1 : 0;
            // The width is converted to dp; for example 1080 px at a density of 3 gives 360. The
            // request carries replyId, so a page opened at a reply asks the server for that reply.
            postLoader.fetchThreadPosts("" + threadId, "" + UserSession.getInstance().getUid(), loginToken, MyApplication.getAppDeviceId(), "2", "" + ScreenUtil.px2dp(mContext, AppConstants.screenWidth), AppConstants.deviceUserAgent, "" + MyApplication.getNetworkType(), "331", AppConstants.themeName, "" + filterType, "" + replySort, "" + filterCategory, "" + replyId, "" + currentPage, "" + pointFlag, "" + isAdmin, new BaseResultCallback() {
                @Override
                public void onSuccess(Object ret) {
                    handlePostResponse((PostStringEntity) ret);
                }

                public void handlePostResponse(PostStringEntity response) {
                    // Only return code 0 with non-empty HTML updates the page. Any other response
                    // just dismisses the loading view, without showing an error.
                    if (response.getRet() == 0) {

                        if (!TextUtils.isEmpty(response.getData().getData())) {

                            if (webView == null) {
                                return;
                            }

                            //加载webview
                            webView.loadDataWithBaseURL("" + ApiUrls.apiBase, "" + response.getData().getData(), "text/html", "utf-8", null);

                            PostStringEntity.Data.Params params = response.getData().getParams();
                            // A deleted thread hides share, collect and the whole bottom bar, and
                            // none of its other params are read.
                            if (params.getIs_delete() == 1) {
                                icon_share.setVisibility(View.GONE);
                                rlCollect.setVisibility(View.GONE);
                                ll_bottom.setVisibility(View.GONE);

                            } else {
                                icon_share.setVisibility(View.VISIBLE);
                                rlCollect.setVisibility(View.VISIBLE);
                                ll_bottom.setVisibility(View.VISIBLE);
                                //楼主话题Id
                                if (threadId.equals("" + params.getTid())) {

                                    threadId = "" + params.getTid();

                                    forumId = params.getFid();

                                    authorUid = params.getTouid();

                                    threadTitle = params.getThreadTitle();


                                    //点赞
                                    pingState = params.getIsping();

                                    //收藏
                                    favorState = params.getIsfavor();

                                    shareLink = params.getSharelink();

                                    shareImg = params.getShareimg();

                                    shareContent = params.getSharecontent();

                                    replyCount = "" + params.getReplies();

                                    canDelete = params.getIs_can_del();

                                    packageId = params.getPackage_id();

                                    packageStatus = params.getPackage_status();

                                    direct = params.getDirect();

                                    allowEditUrl = params.getAllow_edit_url();

                                    // Records a view-history entry on every successful load,
                                    // refreshes included.
                                    saveViewHistory(params);

                                    //如果是直接跳转到评论，则不显示回复条数
                                    if (scrollToComment) {
                                        // When the page was opened to jump to the comments, the
                                        // flag is consumed here and the reply-count badge is left
                                        // as it was.
                                        scrollToComment = false;
                                    } else {
                                        // An empty or "0" count hides the badge. INVISIBLE keeps
                                        // its layout space, so the other icons do not move.
                                        if (TextUtils.isEmpty(replyCount) || replyCount.equals("0")) {
                                            tv_reply_num.setVisibility(View.INVISIBLE);
                                        } else {
                                            tv_reply_num.setVisibility(View.VISIBLE);
                                            tv_reply_num.setText("" + replyCount);
                                            positionCountBadges();
                                        }
                                    }

                                    //总页码数
                                    totalPages = computePageCount(Integer.parseInt(replyCount));

                                    // Example: 25 replies gives computePageCount 3 pages, so the
                                    // page text reads "1/3" on the first page.
                                    LogUtils.logError("Client_get_paramsEvent", "totalPages==>" + totalPages);

                                    //判断是否点赞
                                    if (pingState == 1) {
                                        // State 1 shows the tinted selected icon and 0 the plain
                                        // one. Any other value leaves the icon unchanged.
                                        likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                                    } else if (pingState == 0) {
                                        likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                                    }
                                    updatePageText(totalPages, currentPage);
                                    //判断是否收藏
                                    if (favorState == 1) {
                                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                                    } else {
                                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
                                    }
                                    //保存帖子作者uid

                                    AppConfig.getInstance().setPostAuthorUid(authorUid);

                                    //如果是赞赏自己的帖子分享处显示一个小红点
                                    if (UserSession.getInstance().isLoggedIn() && authorUid == UserSession.getInstance().getUid() && SettingsManager.getInstance().getBaseSettingData().getOpen_pay() == 1 && !AppConfig.getInstance().isRewardDotShown()) {

                                        // The red dot shows only when a logged-in user views their
                                        // own thread, open_pay is 1 and the dot has not been
                                        // dismissed. The share button dismisses it for good
                                        // through AppConfig.
                                        imvShareNew.setVisibility(View.VISIBLE);
                                    } else {
                                        imvShareNew.setVisibility(View.GONE);
                                    }
                                    if (packageStatus != 0) {
                                        if (packageStatus == 2) {
                                            rlRedPacketHint.setVisibility(View.GONE);
                                            rlRedPacket.setVisibility(View.VISIBLE);
                                            imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);

                                        } else if (packageStatus == 1) {

                                            // The hint appears only on the first load of this
                                            // instance that reports an active packet, and hides
                                            // itself after 10 * 1000 ms, which is 10 seconds.
                                            if (!redPacketHintShown) {
                                                redPacketHintShown = true;
                                                rlRedPacketHint.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        rlRedPacketHint.setVisibility(View.GONE);
                                                    }
                                                }, 10 * 1000);
                                            } else {
                                                rlRedPacketHint.setVisibility(View.GONE);
                                            }

                                            rlRedPacket.setVisibility(View.VISIBLE);
                                            imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                                        }
                                    } else {
                                        rlRedPacket.setVisibility(View.GONE);
                                        rlRedPacketHint.setVisibility(View.GONE);
                                    }


                                }

                            }
                        }
                        LogUtils.logError("onResponse", "" + response.getData().getData());
                    }

                    // The loading view is dismissed for any response the callback receives, failed
                    // return codes included.
                    if(mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                    }
                }

                // This retry goes straight to loadPostContent, because the settings were already
                // valid when this request was made.
                @Override
                public void onError(Request request, Exception e, int errorNo) {
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(errorNo);
                        //设置页面重新加载
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               loadPostContent();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // isTaskRoot is handed to the base activity so that slide-back behaves like the back
        // button.
        setSlidrCanBackIsGoMain(isTaskRoot);
        setSupportActionBar(toolbar);

        rel_root.setFitsSystemWindows(true); // 设置在window内容预留空间上去掉状态
        toolbar.setContentInsetsAbsolute(0, 0);
        // The same view as imvLike, since both are bound to R.id.imv_like. The like animation and
        // the tint updates go through this reference.
        likeIcon = (ImageView) findViewById(R.id.imv_like);

        pageSelectDialog = new PageSelectDialog(mContext);

        jumpPageDialog = new JumpPageDialog(mContext);

        // The pull header draws the post_string resource text, with 20 dp of padding above and
        // below.
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, ScreenUtil.dp2px(this, 20.0F), 0, ScreenUtil.dp2px(this, 20.0F));
        header.initWithString(ScreenUtil.getString(R.string.post_string));

        rotate_header_web_view_frame.setDurationToCloseHeader(500);
        rotate_header_web_view_frame.setHeaderView(header);
        rotate_header_web_view_frame.addPtrUIHandler(header);
        rotate_header_web_view_frame.setLastUpdateTimeRelateObject(this);
        // A pull starts a refresh only when the WebView is at the top, a scrollY of 0 or 1;
        // otherwise the pull scrolls the page.
        rotate_header_web_view_frame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return webView.getScrollY() <= 1;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Shows the bottom bar, which a deleted-thread load may have hidden, then saves
                // the scroll, resets paging and filters, and reloads.
                ll_bottom.setVisibility(View.VISIBLE);
                //保存位置必须在重新加载前
                saveScrollState();
                resetPagination();
                ensureSettingsLoaded();

            }
        });


        tvPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page dropdown is built from the current totals and anchored below the
                // toolbar.
                pageSelectDialog.showPages(totalPages, currentPage, toolbar);
            }
        });

        pageSelectDialog.setOnPageSelectListener(new PageSelectDialog.OnPageSelectListener() {


            @Override
            public void onDismiss() {
                // The dim cover fades out together with the page list, and the arrow flips back to
                // point down; onShow does the reverse.
                cover.startAnimation(pageSelectDialog.getDismissAnimation(mContext));
                cover.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap
                        .ic_forum_drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }


            @Override
            public void onShow() {
                cover.setVisibility(View.VISIBLE);
                cover.startAnimation(pageSelectDialog.getShowAnimation(mContext));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap
                        .ic_forum_drop_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPageSelected(int page) {
                // Clearing replyId means the request for the chosen page no longer carries the
                // reply the activity was opened at.
                currentPage = page;
                replyId = "0";
                ensureSettingsLoaded();
            }
        });

        // Collected (1) sends status 0 to remove, and anything else sends 1 to add. The progress
        // dialog is created here, and collectPost's onBefore shows it.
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

        // Built from the thread's own fields: author uid, packet id and thread id.
        rlRedPacket.setOnClickListener(new View.OnClickListener() {  // the thread's packet, opened as a chat's is
            @Override
            public void onClick(View view) {
                ChatRedPacketEntity packet = new ChatRedPacketEntity();
                packet.setPid(packageId);
                packet.setUid(authorUid);
                packet.setUserAvatar("");  // the page's params name no avatar of the author
                packet.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST);
                packet.setTargetId(Integer.parseInt(threadId));
                RedPacketUtils.handleRedPacketClick(packet);
            }
        });

        // The adapter is only created here, on the activity's fragment manager.
        pagerAdapter = new ForumPlatePagerAdapter(getSupportFragmentManager());

        // From here on, bus events reach the onEvent methods; onDestroy unregisters.
        MyApplication.getBus().register(this);

        // Opening share also dismisses the author's red dot for good.
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
                imvShareNew.setVisibility(View.GONE);
                AppConfig.getInstance().setRewardDotShown(true);

            }
        });

        //评论点击事件
        initShareAndCommentClicks();

        initBottomClicks();
    }

    /**
     * Waits until a load has set forumId. Each call builds a fresh share entity from the current
     * fields and the WebView's drawing cache. The dialog and its listener are made once, and later
     * calls refresh it with the new entity and show it.
     */
    public void showShareDialog() {
        if (forumId == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        shareEntity = new ForumShareEntity(threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImg, 0, canDelete, forumId, packageId, packageStatus, shareType, direct, allowEditUrl);
        LogUtils.logError("PostActivity", "" + shareEntity);
        shareEntity.setBitmap(webView.getDrawingCache());
        shareEntity.setIsCollect(favorState);
        shareEntity.setAuthorId(authorUid);
        //分享
        if (shareDialog == null) {
            shareDialog = new ForumShareDialog(mContext, shareEntity);
            shareDialog.setListener(new ForumShareDialog.ShareActionListener() {
                @Override
                public void onCancel() {
                    //保存位置必须在重新加载前
                    resetPagination();
                    saveScrollState();
                    ensureSettingsLoaded();
                }

                @Override
                public void onShareClick(int shareFlag) {
                    // The share flag becomes the filter type, and the reload starts again from
                    // page 1.
                    filterType = shareFlag;
                    currentPage = 1;
                    ensureSettingsLoaded();
                }

                @Override
                public void onForumClick(int forumFlag) {
                    // Category 1 also forces reply sort 2 before reloading from page 1.
                    filterCategory = forumFlag;
                    if (filterCategory == 1) {
                        replySort = 2;
                    }
                    currentPage = 1;
                    ensureSettingsLoaded();
                }

                @Override
                public void onRefreshClick() {
                    // Opens the jump-to-page dialog with empty input, a "current x/y" label, and
                    // the soft keyboard requested visible.
                    jumpPageDialog.getPageEdit().setText(null);
                    String s = "当前" + currentPage + "/" + totalPages + "页";
                    jumpPageDialog.getCurrentPageView().setText(s);
                    jumpPageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    jumpPageDialog.show();
                }

                @Override
                public void onFollowClick(int followFlag) {
                    // Only mirrors the dialog's collect state in the field, the share entity and
                    // the icon; this class sends no request here.
                    favorState = followFlag;
                    if (shareEntity != null) {
                        shareEntity.setIsCollect(followFlag);
                    }
                    //判断是否收藏
                    if (favorState == 1) {
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                    } else {
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
                    }
                }

                @Override
                public void onDeleteClick() {
                    // After the dialog deletes the thread, the page closes.
                    finish();
                }
            });
        } else {
            shareDialog.refresh(shareEntity);
            shareDialog.show();
        }
    }

    private void initShareAndCommentClicks() {
        // A four-column vertical grid manager and an album adapter. The adapter is filled in
        // onActivityResult and cleared after a reply succeeds.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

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
                // When the page was opened at a specific reply, a fresh instance is started for
                // the same thread with toComment set and no reply id. Otherwise the current page
                // is asked to show its replies directly.
                if (!TextUtils.isEmpty(replyId) && !replyId.equals("0")) {
                    if (webView == null) {
                        return;
                    }
                    Intent intent = new Intent(SystemPostActivity.this, SystemPostActivity.class);
                    intent.putExtra("tid", "" + threadId);
                    intent.putExtra("toComment", true);
                    startActivity(intent);

                } else if (webView != null) {

                    scrollToComment = true;
                    // Progress display is turned off before the page's reply view is called, so
                    // the progress bar does not show for it.
                    hideProgress = true;
                    webView.loadUrl("javascript:client_view_reply();");

                }
            }
        });

    }

    private void initBottomClicks() {
        imgWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the previous tap are ignored.
                if (isFastDoubleClick()) {
                    return;
                }
                if (UserSession.getInstance().isLoggedIn()) {

                    if (forumId == 0) {
                        Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Marks this as a reply to the thread, so a later reply success sends "0" to
                    // client_comment_user instead of a floor id.
                    replyToComment = false;
                    if (!ScreenUtil.checkAccountState(mContext, 3)) {
                        return;
                    }
                    // A reply to the thread itself: p_id is "0", and both replyId and r_Id carry
                    // the author's uid under the author label.
                    Intent intent = new Intent(SystemPostActivity.this, PostPublicActivity.class);
                    intent.putExtra("t_id", threadId);
                    intent.putExtra("p_id", "0");
                    intent.putExtra("fid", "" + forumId);
                    intent.putExtra("replyId", Integer.toString(authorUid));
                    intent.putExtra("r_Id", Integer.toString(authorUid));
                    intent.putExtra("r_Name", "楼主");
                    intent.putExtra("threadtitle", "" + threadTitle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SystemPostActivity.this, LoginActivity.class));
                }
            }
        });

        rl_forum_detail_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A native tap is not page-initiated, so on success client_ping_thread is called
                // instead of a page callback.
                pendingJsLike = false;

                if (UserSession.getInstance().isLoggedIn()) {
                    if (forumId == 0) {
                        Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //动画
                    AnimatorSet likeAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.btn_like_click);
                    likeAnim.setTarget(likeIcon);
                    likeAnim.start();
                    likeAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);

                            // The button stays disabled while the animation runs, so one tap sends
                            // one request.
                            rl_forum_detail_like.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            try {
                                //动画执行完
                                rl_forum_detail_like.setEnabled(true);
                                // The icon shows the new state before the request is sent. onError
                                // and a failed return code put back the icon for the unchanged
                                // pingState.
                                if (pingState == 0) {
                                    likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));

                                } else {
                                    imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
                                }

                                likePost(null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        jumpPageDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Text that does not parse stays 0, which fails
                // the range check.
                String textStr = jumpPageDialog.getPageEdit().getText().toString();
                if (StringUtils.isEmpty(textStr.trim())) {
                    Toast.makeText(SystemPostActivity.this, "请输入需要跳转的页数", Toast.LENGTH_SHORT).show();
                    return;
                }
                int textStrInt = 0;
                try {
                    textStrInt = Integer.valueOf(textStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only pages from 1 to totalPages are accepted. With 3 pages, "2" reloads page 2
                // and "5" shows a toast.
                if (textStrInt >= 1 && textStrInt <= totalPages) {
                    currentPage = textStrInt;
                    hideKeyboard();
                    jumpPageDialog.dismiss();
                    ensureSettingsLoaded();
                } else {
                    Toast.makeText(SystemPostActivity.this, "请输入正确的页数", Toast.LENGTH_SHORT).show();
                }
            }
        });

        jumpPageDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                jumpPageDialog.dismiss();
            }
        });
    }

    public void onEvent(LoginEvent state) {
        LogUtils.logError("onEvent", "收到LoginEvent");
        // There is no tag check, so any login reloads this thread from page 1 to pick up the
        // user's state.
        if (webView != null) {
            resetPagination();
            saveScrollState();
            ensureSettingsLoaded();
        }
    }

    //获取webview调入Login的回调
    public void onEvent(WebviewLoginEvent state) {
        // This handler answers the page only when the login failed: the named function gets 0 and
        // an error object. A successful login reaches the page through the LoginEvent reload.
        if (!state.getTag().equals(requestKey)) {
            return;
        }
        LogUtils.logError("onEvent", "收到WebviewLoginEvent");
        if (webView != null) {
            if (!UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(state.getFunctionName())) {
                JSONObject result = new JSONObject();
                result.put("error", "登录失败");
                String url = "javascript:" + state.getFunctionName() + "(" + 0 + "," + result.toString() + ");";
                webView.loadUrl(url);
            }
        }
    }

    //绑定手机号
    public void onEvent(QfH5_JumpBindMobileEvent state) {
        if (!requestKey.equals(state.getTag())) {
            return;
        }

        JSONObject result = new JSONObject();
        // On success the page function gets code 1 with the user's uid, name, avatar, device id
        // and phone, and the thread reloads. On failure it gets code 0 with an error.
        if (state.isSuccess()) {
            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind success");
            String uid = "" + UserSession.getInstance().getUid();
            String etUserName = "" + UserSession.getInstance().getUserName();
            String face = "" + UserSession.getInstance().getAvatar();
            String deviceId = "" + ScreenUtil.getDeviceId();
            String phone = "" + UserSession.getInstance().getPhone();
            result.put("uid", uid);
            result.put("etUserName", etUserName);
            result.put("face", face);
            result.put("deviceid", deviceId);
            result.put("phone", phone);

            FunctionCallback.callBack(webView, 1, result.toString(), state.getFunctionName());

            ensureSettingsLoaded();
        } else {
            result.put("error", "绑定手机失败");
            FunctionCallback.callBack(webView, 0, result.toString(), state.getFunctionName());
            LogUtils.logError("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Each badge waits, through a one-shot layout listener, until it has been measured. It then
     * moves so its left edge sits at the icon's right edge minus width/2.2; an icon right of 200
     * and a width of 44 give an x of 180. The reply badge also rises by a quarter of its height,
     * and the like badge copies the reply badge's y.
     */
    private void positionCountBadges() {
        tv_reply_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_reply_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tv_reply_num.setX(imvComment.getRight() - (tv_reply_num.getWidth() / 2.2f));
                tv_reply_num.setTranslationY(-tv_reply_num.getHeight() / 4);
            }
        });
        post_zan_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                post_zan_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                post_zan_num.setX(imvLike.getRight() - (post_zan_num.getWidth() / 2.2f));
                LogUtils.logObject("post_zan_num_x===>" + post_zan_num.getX() + "post_zan_num_trans===>" + post_zan_num.getTranslationX() + "width===>" + post_zan_num.getWidth());
                post_zan_num.setY(tv_reply_num.getY());
            }
        });
    }

    /**
     * Back to page 1 with the default filters and one page. The share dialog, if it exists, gets
     * the reset flags so its checks match.
     */
    private void resetPagination() {
        currentPage = 1;
        filterType = 0;
        replySort = 2;
        filterCategory = 0;
        currentPage = 1;
        totalPages = 1;
        if (shareDialog != null) {
            shareDialog.setForumFlags(filterType, filterCategory);
        }
    }

    /**
     * The time of every tap is recorded, rejected taps included. Taps at 0, 600 and 1200 ms
     * therefore reject both the second and the third tap.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch handles the album and gift results. After it, any pending WebView file
        // chooser is answered from the same result.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PHOTO: {
                // 相册选择图片
                albumAdapter.setImages(MyApplication.getmSeletedImg());
                break;
            }
            case 564: {
                // Code 564 with OK opens the gift dialog for the thread author, with type 1.
                if (resultCode == Activity.RESULT_OK) {
                    GiftDialog giftDialog = new GiftDialog();
                    GiftSourceEntity sourceEntity = new GiftSourceEntity();
                    sourceEntity.setType(1);
                    sourceEntity.setToUid(authorUid);
                    sourceEntity.setTargetId(authorUid);
                    giftDialog.show(getSupportFragmentManager(), sourceEntity);
                }
                break;

            }

            case 720: {
                albumAdapter.setImages(MyApplication.getmSeletedImg());
                break;
            }

        }

        // Without a pending chooser, the album and gift handling above is all this result needs.
        if (fileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {

            // Camera (request 3) returns a path in the "photo" extra, and album (request 2) takes
            // the first shared selected image. Any other case, or a result other than OK, answers
            // with null.
            if (requestCode == 3) {
                if (data != null) {
                    String videoPath = data.getStringExtra("photo");
                    if (!videoPath.equals("")) {
                        result = new Uri[]{getImageContentUri(mContext, new File(videoPath))};
                    }
                }
            }
            if (requestCode == 2) {
                if ((MyApplication.getmSeletedImg().size() > 0)) {
                    String imagePath = MyApplication.getmSeletedImg().get(0);
                    if (!imagePath.equals("")) {
                        imagePath = UriUtils.resolveImagePath(imagePath);
                        result = new Uri[]{getImageContentUri(mContext, new File(imagePath))};
                    }
                }
            }
        }
        fileCallback.onReceiveValue(result);
        fileCallback = null;
    }

    //WebView处理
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
     * Hides the keyboard from the focused view's window. With nothing focused, it uses the jump
     * dialog's input instead.
     */
    private void hideKeyboard() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                systemService.hideSoftInputFromWindow(jumpPageDialog.getPageEdit().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The tag is checked after the log line. A fixed marker string as content reports code 2 with
     * a cancel error; any other content goes to the page with code 1.
     */
    public void onEvent(CaptureEvent info) {
        LogUtils.logError("onCaptureEvent", "收到了onCaptureEvent" + info.getContent());
        if (!requestKey.equals(info.getTag())) {
            return;
        }
        if (!info.getContent().equals("qianfan##1024")) {
            JSONObject result = new JSONObject();
            result.put("content", info.getContent());
            FunctionCallback.callBack(webView, 1, result.toString(), info.getFunctionName());
        } else {
            JSONObject result = new JSONObject();
            result.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, result.toString(), info.getFunctionName());
        }
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                // The close button in the toolbar goes through the same back logic as the system
                // back key.
                onBackPressed();
                break;


        }
    }

    /**
     * The page's own reply-to-thread request, handled like the bottom reply button but with no
     * double-tap guard.
     */
    public void onEvent(ReplyThreadEvent state) {
        if (!state.getTag().equals(requestKey)) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {

            replyToComment = false;

            if (forumId == 0) {
                Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!ScreenUtil.checkAccountState(mContext, 3)) {
                return;
            }
            Intent intent = new Intent(this, PostPublicActivity.class);
            intent.putExtra("t_id", threadId);
            intent.putExtra("p_id", "0");
            intent.putExtra("fid", "" + forumId);
            intent.putExtra("replyId", Integer.toString(authorUid));
            intent.putExtra("r_Id", Integer.toString(authorUid));
            intent.putExtra("r_Name", "楼主");
            intent.putExtra("threadtitle", "" + threadTitle);
            startActivity(intent);

        } else {

            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Ten replies per page, rounded up, and at least 1. For example 0 gives 1, 25 gives 3, and 30
     * gives 3.
     */
    private int computePageCount(int replyCount) {
        int totalPages;

        if (replyCount == 0) {
            totalPages = 1;
        } else {
            int increment = (replyCount % 10) > 0 ? 1 : 0;
            totalPages = replyCount / 10 + increment;
        }
        return totalPages;
    }


    /**
     * Shows the page as "current/total", for example "2/5".
     */
    private void updatePageText(int totalPages, int currentPage) {
        tvPage.setVisibility(View.VISIBLE);
        String s = currentPage + "/" + totalPages;
        tvPage.setText(s);
        tvPage.setVisibility(View.VISIBLE);
    }


    public void onEvent(QfH5_ReturnIdEvent state) {
        if (!requestKey.equals(state.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("id", state.getId());
        FunctionCallback.callBack(webView, 1, result.toString(), state.getFunctionName());
    }

    /**
     * The page's own total replaces the computed one. A like count of 0 hides the like badge; any
     * other count shows it and moves it into place.
     */
    public void onEvent(TotalPageEvent totalPageEvent) {
        try {
            if (!totalPageEvent.getTag().equals(requestKey)) {
                return;
            }
            totalPages = totalPageEvent.getTotalPages();
            LogUtils.logObject("Client_get_totalpageEvent========>totalPages:" + totalPageEvent.getTotalPages());
            if (totalPageEvent.getLikeCount() == 0) {
                post_zan_num.setVisibility(View.GONE);
            } else {
                post_zan_num.setVisibility(View.VISIBLE);
                post_zan_num.setText("" + totalPageEvent.getLikeCount());
                positionCountBadges();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEvent(QfH5_NotifyEvent notifyEvent) {
        if (!notifyEvent.getTag().equals(requestKey)) {
            return;
        }
    }

    /**
     * Asks the page to open its reward section. RewardJumpEvent calls this with no tag check, so
     * every open instance reacts.
     */
    private void callRewardJump() {
        webView.loadUrl("javascript:client_reward_jump()");
    }


    /**
     * Saves a history row of type 1 for this user, with the thread id, title and reply count. The
     * like count is stored as -1.
     */
    private void saveViewHistory(PostStringEntity.Data.Params params) {
        ViewHistoryItemEntity historyItemEntity = new ViewHistoryItemEntity();
        historyItemEntity.setUid(UserSession.getInstance().getUid());
        historyItemEntity.setSide_id(params.getTid());
        historyItemEntity.setContent(params.getThreadTitle());
        historyItemEntity.setNum_replay(params.getReplies());
        historyItemEntity.setType(1);
        historyItemEntity.setNum_like(-1);
        historyItemEntity.save();
    }

    public void onEvent(PingThreadEvent pingThreadEvent) {
        if (!pingThreadEvent.getTag().equals(requestKey)) {
            return;
        }
        // Marks the like as page-initiated, so success calls the page's named function.
        pendingJsLike = true;
        likePost("" + pingThreadEvent.getFunctionName());
    }

    public void onEvent(RewardJumpEvent rewardJumpEvent) {
        callRewardJump();
    }

    /**
     * Skips the call while a like or follow request is in flight. The status sent is the target
     * state, the opposite of pingState: 0 sends 1, and 1 sends 0.
     */
    private void likePost(final String functionName) {

        if (likeInProgress) {
            return;
        }
        int status = pingState == 1 ? 0 : 1;
        likeRequest.sendReplyTarget(status, "" + authorUid, "" + threadId, threadTitle, 3, new BaseResultCallback() {
            @Override
            public void onSuccess(Object ret) {
                handleLikeResponse((SimpleReplyEntity) ret);
            }


            @Override
            public void onError(Request request, Exception e, int errorNo) {
                // On a network error, the icon goes back to the state pingState still holds.
                if (pingState == 0) {
                    likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                } else {
                    likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                }
            }


            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    likeInProgress = true;

                    rl_forum_detail_like.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

                try {
                    if (rl_forum_detail_like != null) {
                        rl_forum_detail_like.setEnabled(true);
                    }
                    likeInProgress = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Return code 0 adjusts the like badge, calls back the page, and only then flips
            // pingState. Any other code puts the icon back.
            public void handleLikeResponse(SimpleReplyEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0) {

                        String uid = "" + UserSession.getInstance().getUid();
                        String etUserName = "" + UserSession.getInstance().getUserName();
                        String face = "" + UserSession.getInstance().getAvatar();
                        if (pingState == 0) {
                            // A like adds one to the badge text, treating empty as 0: "" becomes 1
                            // and "3" becomes 4.
                            int count = StringUtils.isEmpty(post_zan_num.getText().toString()) ? 0 : Integer.parseInt(post_zan_num.getText().toString());
                            count++;
                            post_zan_num.setVisibility(View.VISIBLE);
                            post_zan_num.setText(String.valueOf(count));

                        } else {
                            // An unlike subtracts one. At 0 or below the badge is hidden and
                            // emptied, so "1" becomes hidden.
                            int countNew = Integer.parseInt(post_zan_num.getText().toString());
                            countNew--;
                            if (countNew <= 0) {
                                post_zan_num.setVisibility(View.GONE);
                                post_zan_num.setText("");
                            } else {
                                post_zan_num.setVisibility(View.VISIBLE);
                                post_zan_num.setText(String.valueOf(countNew));
                            }

                        }

                        positionCountBadges();
                        // Page-initiated likes call the named function with uid, name and avatar.
                        // Native likes call client_ping_thread with the same arguments. Names are
                        // JSON-quoted so they form valid JavaScript strings.
                        if (pendingJsLike) {
                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                            FunctionCallback.loadJavaScript(webView, functionName + "(" + uid + "," + JSON.toJSONString(etUserName) + "," + JSON.toJSONString(face) + ");");
                        } else {
                            webView.loadUrl("javascript:client_ping_thread(" + uid + "," + JSON.toJSONString(etUserName) + "," + JSON.toJSONString(face) + ")");
                        }
                        if (pingState == 0) {
                            pingState = 1;
                        } else {
                            pingState = 0;
                        }
                    } else {
                        if (pingState == 0) {
                            likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                        } else {
                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logError("requestPingForum", "点赞：" + e.toString());
                }
            }
        });
    }

    /**
     * The page sends its current follow state, and the request asks for the opposite. It shares
     * likeInProgress with likes, so the two cannot overlap.
     */
    public void onEvent(final FollowUserEvent state) {
        if (!state.getTag().equals(requestKey)) {
            return;
        }
        int status = state.getFollowState() == 1 ? 0 : 1;
        if (likeInProgress) {
            return;
        }
        final int followFlag = status;
        followRequest.followUser("" + authorUid, status, new BaseResultCallback() {
            @Override
            public void onSuccess(Object ret) {
                handleFollowResponse((SimpleReplyEntity) ret);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    likeInProgress = true;
                    // Follow (1) and unfollow (0) each show their own progress message while the
                    // request runs.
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

                try {
                    // The lock and the dialog are released on the UI thread. The dialog is
                    // dismissed only while the activity is not finishing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            likeInProgress = false;

                            if (!isFinishing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void handleFollowResponse(SimpleReplyEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    // On success the page function gets the new follow flag, for example 1 after
                    // following.
                    FunctionCallback.loadJavaScript(webView, state.getFunctionName() + "(" + followFlag + ");");
                    if (followFlag == 1) {
                        Toast.makeText(SystemPostActivity.this, "关注用户成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SystemPostActivity.this, "取消关注用户成功", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    public void onEvent(ForumReplySuccessEvent event) {
        try {
            // Matched by thread id instead of requestKey, so every open instance of the same
            // thread adds the reply.
            if (!event.getTid().equals(threadId)) {
                return;
            }

            // A reply to a floor passes that floor's post id, and a thread reply passes "0".
            String jsMethod = "0";
            if (replyToComment) {
                jsMethod = replyTargetId;
            }
            // The content becomes a JavaScript literal, and then single quotes are escaped as
            // well.
            replyContent = toScriptLiteral("" + event.getContent());
            replyContent = replyContent.replace("'", "\\'");
            // Each emoji code such as [s:12] that DisplayRules knows is replaced with a 24x24
            // inline base64 PNG image. Each replacement also strips line breaks, so the script
            // stays on one line.
            Pattern pattern = Pattern.compile("\\[s:[0-9]+\\]");
            Matcher m = pattern.matcher(replyContent);
            while (m.find()) {
                String p = m.group();
                EmojiItem emoji = DisplayRules.getEmojiFromName(p);
                if (emoji != null) {
                    int resId = emoji.getResId();
                    Bitmap bmps = BitmapFactory.decodeResource(getResources(), resId);
                    String base64 = QrCodeDecoder.bitmapToBase64(bmps);
                    String imgTag = "<img src='data:image/png;base64," + base64 + "' width='24' height='24' />";
                    replyContent = replyContent.replace(p, imgTag).replace("\n", "").replace("\r", "");
                }
            }

            // Calls client_comment_user with the target id, the current user's avatar and name,
            // and the prepared content.
            String js = "javascript:client_comment_user" + "(" + JSON.toJSONString("" + jsMethod) + ","
                    + JSON.toJSONString("" + UserSession.getInstance().getAvatar()) + ","
                    + JSON.toJSONString("" + UserSession.getInstance().getUserName()) + ","
                    + replyContent + ")";
            LogUtils.logError("ForumReplySuccessEvent", "url: " + js);
            // evaluateJavascript is used from KitKat on; older releases run the script through
            // loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        handleEvaluateResult(s);
                    }

                    public void handleEvaluateResult(String s) {
                        LogUtils.logError("onReceiveValue", "s==>" + s);
                    }
                });
            } else {
                webView.loadUrl(js);
            }

            // The reply count rises by one and the pages are recomputed. Going from 10 replies to
            // 11 changes the page text from "x/1" to "x/2".
            int countReview = Integer.parseInt(replyCount) + 1;
            replyCount = "" + countReview;
            tv_reply_num.setText(String.valueOf(countReview));
            tv_reply_num.setVisibility(View.VISIBLE);
            positionCountBadges();
            totalPages = computePageCount(countReview);
            updatePageText(totalPages, currentPage);

            if (event.getType() == 0) {
                Toast.makeText(mContext, "回帖成功", Toast.LENGTH_LONG).show();
            }
            // The shared selected images and the album preview are cleared, so the next reply
            // starts empty.
            MyApplication.getmSeletedImg().clear();
            albumAdapter.clearImages();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Content that fastjson can parse is serialized again. Content that throws is serialized as a
     * plain string instead. Either way the result is JSON text that can be placed in a script.
     */
    private String toScriptLiteral(String content) {
        try {
            return JSON.toJSONString(JSON.parse(content));
        } catch (Exception e) {
            return JSON.toJSONString(content);
        }
    }

    public void onEvent(ReportEvent reportEvent) {
        if (!reportEvent.getTag().equals(requestKey)) {
            return;
        }
        // Opens the report screen with the reported user, this thread as belong_id, and the
        // event's extend id, all parsed as integers. Guests are sent to login.
        if(UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("user_id", Integer.valueOf(reportEvent.getUserId()));
            intent.putExtra("belong_type", 1);
            intent.putExtra("type", 2);
            intent.putExtra("belong_id", Integer.valueOf(threadId));
            intent.putExtra("extend_id", Integer.valueOf(reportEvent.getExtendId()));
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }


    public void onEvent(CurrentPageEvent firstPageInfo) {
        try {
            if (!firstPageInfo.getTag().equals(requestKey)) {
                return;
            }
            // The page's current page is accepted only while the current page is within the total.
            // The text is refreshed either way.
            if (currentPage <= totalPages) {
                currentPage = firstPageInfo.getPage();
            }
            if (tvPage != null) {
                tvPage.setText(currentPage + "/" + totalPages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The floor is checked for a loaded thread and a valid account before the reply screen opens.
     * The floor id is then recorded, so the reply success event targets that floor.
     */
    public void onEvent(ReplyFloorEvent replyFloorEvent) {
        if (!replyFloorEvent.getTag().equals(requestKey)) {
            return;
        }
        if (forumId == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ScreenUtil.checkAccountState(mContext, 3)) {
            return;
        }
        Intent intent = new Intent(this, PostPublicActivity.class);
        intent.putExtra("t_id", threadId);
        intent.putExtra("p_id", "" + replyFloorEvent.getPid());
        intent.putExtra("fid", "" + forumId);
        intent.putExtra("replyId", Integer.toString(authorUid));
        intent.putExtra("r_Id", replyFloorEvent.getReplyUid());
        intent.putExtra("r_Name", replyFloorEvent.getReplyName());
        intent.putExtra("r_hint_Name", replyFloorEvent.getHintName());
        intent.putExtra("threadtitle", threadTitle);
        startActivity(intent);
        replyToComment = true;
        replyTargetId = replyFloorEvent.getPid();
    }

    public void onEvent(RewardListEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        LogUtils.logWarn("devuser", "postActivity rewardlist");
        event.getRewardCount();
        event.getRewardAmount();
        String headerType = event.getHeaderType();
        Intent intent = new Intent(this, RankListActivity.class);
        // An empty thread id passes 0 as the tid.
        intent.putExtra("tid", !StringUtils.isEmpty(threadId) ? Integer.valueOf(threadId).intValue() : 0);
        intent.putExtra("type", 1);
        intent.putExtra("type_header", headerType);
        startActivity(intent);
    }

    public void onEvent(QfH5_RefreshEvent event) {
        if (!requestKey.equals(event.getTag())) {
            return;
        }
        // A page refresh starts again from page 1 with the default filters.
        resetPagination();
        ensureSettingsLoaded();
    }

    public void onEvent(QfH5_SetShareInfoEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        // Page-supplied share data replaces the loaded values, title included. The share dialog
        // and the share-to-platform handler read these fields.
        threadTitle = "" + event.getTitle();
        shareLink = "" + event.getShareLink();
        shareImg = "" + event.getShareImg();
        shareContent = "" + event.getShareContent();
        shareType = event.getShareType();
        direct = event.getDirect();
        fromNewJs = event.isFromNewJs();
        shareFunctionName = event.getFunctionName();

        LogUtils.logError("PostActivity", "QfH5_SetShareInfoEvent===>threadTitle: " + threadTitle + "; shareLink : " + shareLink + ": sahreimg: " + shareImg + "; sharecontent: " + shareContent + "; fromNewJs: " + fromNewJs + "; shareFunctionName: " + shareFunctionName);
    }

    public void onEvent(QfH5_OpenShareEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        LogUtils.logError("PostActivity", "QfH5_OpenShareEvent===>platform: " + event.getPlatform());
        ShareHelper share = new ShareHelper(mContext, "" + threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImg, 0, shareType, null);
        share.setBitmap(webView.getDrawingCache());
        // Codes 1 to 5 call the matching ShareHelper method, and 6 opens the in-app chat share.
        // Any other code reports an error to the page's share function when one is registered.
        switch (event.getPlatform()) {
            case 1:
                share.shareToWechat();
                break;
            case 2:
                share.shareToWechatMoments();
                break;
            case 3:
                share.shareToQq();
                break;
            case 4:
                share.shareToQzone();
                break;
            case 5:
                share.shareToWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity("" + threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImg, 0, shareType, direct);
                IntentLauncher.openChatWithShare(mContext, shareEntity);
                break;
            default:
                if (!StringUtils.isEmpty(shareFunctionName)) {
                    JSONObject reault = new JSONObject();
                    reault.put("error", "" + "分享平台错误，platforum:" + 0 + "不存在");
                    FunctionCallback.callBack(webView, 0, reault.toString(), shareFunctionName);
                }
                break;
        }
    }

    public void onEvent(final QfH5_ShareSuccessEvent event) {
        // There is no tag check: after 500 ms the share type goes to the page's share function
        // with code 1, and only when fromNewJs is set.
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.logError("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getType());
                        JSONObject result = new JSONObject();
                        result.put("type", event.getType());
                        if (fromNewJs) {
                            FunctionCallback.callBack(webView, 1, result.toString(), shareFunctionName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

        }
    }

    public void onEvent(final QfH5_ShareFailedEvent event) {
        // Same timing and checks as the success case, but the page gets code 0 with the failure
        // reason.
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getReason());
                    JSONObject result = new JSONObject();
                    result.put("error", "" + event.getReason());
                    if (fromNewJs) {
                        FunctionCallback.callBack(webView, 0, result.toString(), shareFunctionName);
                    }
                }
            }, 500);

        }
    }

    public void onEvent(QfH5_HideMenuEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        // Only menu type 2 is handled: flag 1 hides share and collect, and any other flag shows
        // them.
        if (event.getMenuType() == 2) {
            if (event.getHideFlag() == 1) {
                icon_share.setVisibility(View.GONE);
                rlCollect.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
                rlCollect.setVisibility(View.VISIBLE);
            }

        }
    }

    public void onEvent(QfH5_SetSharableEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getHideFlag());
        // Does nothing until the share dialog exists. Flag 1 calls refreshAll, and any other value
        // calls resetAdapters.
        if (shareDialog == null) {
            return;
        }
        if (event.getHideFlag() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>hide");
            shareDialog.refreshAll();
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetSharableEvent===>show");
            shareDialog.resetAdapters();
        }
    }

    public void onEvent(QfH5_SetOutOpenEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getHideFlag());
        // Does nothing until the share dialog exists. Flag 1 calls updateShare, and any other
        // value calls clearShareState.
        if (shareDialog == null) {
            return;
        }
        if (event.getHideFlag() == 1) {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            shareDialog.updateShare();
        } else {
            LogUtils.logError("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            shareDialog.clearShareState();
        }
    }

    public void onEvent(ClosePageEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        // Flag 1 opens the main tab in a new task before this page finishes.
        if (event.getGoMainFlag() == 1) {
            //直接跳到首页
            Intent mainIntent = new Intent(this, MainTabActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
        }
        finish();
    }

    public void onEvent(RewardEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        // Only rewards from source 1 are handled. State 1 with type 4 answers the page with the
        // gold and the content; type 3 stores the reward for the pay result; state 2 sends the
        // error with code 2.
        if (event.getSource() != 1) {
            return;
        }
        if (event.getState() == 1) {
            if (event.getType() == 4) {
                //js接口实现
                try {
                    String desc = event.getReward().getContent();
                    if (StringUtils.isEmpty(desc)) {
                        desc = event.getReward().getContent();
                        if (StringUtils.isEmpty(desc)) {
                            desc = "";
                        }
                    }
                    JSONObject result = new JSONObject();
                    result.put("order_id", 0);
                    result.put("cash", 0);
                    result.put("gold", event.getGold());
                    result.put("desc", desc);
                    FunctionCallback.callBack(webView, 1, result.toString(), event.getFunctionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (event.getType() == 3) {
                rewardId = event.getRewardId();
                rewardGold = event.getGold();
                rewardSign = event.getSign();
            }
        } else if (event.getState() == 2) {
            JSONObject result = new JSONObject();
            result.put("error", "" + event.getError());
            FunctionCallback.callBack(webView, 2, result.toString(), event.getFunctionName());
        }
    }

    public void onEvent(RedPacketListEvent event) {
        try {
            // There is no tag check. Each packet gets a scheme opening this thread, the app scheme
            // followed by ://thread/?tid= and the id, and the list goes to the page with code 0.
            List<RedPacketJsEntity> packets = event.getList();
            for (RedPacketJsEntity packet : packets) {
                packet.setScheme(ScreenUtil.getString(R.string.app_name_pinyin) + "://thread/?tid=" + threadId);
            }
            FunctionCallback.callBack(webView, 0, JSONArray.toJSON(packets).toString(), event.getFunctionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The progress dialog must already exist, because onBefore shows it; the collect click creates
     * it. On success the state flips from its current value, not from the requested status.
     */
    private void collectPost(int tid, final int status) {
        likeRequest.setThreadCollect(tid, status, new BaseResultCallback() {
            @Override
            public void onSuccess(Object ret) {
                handleLikeResponse((SimpleReplyEntity) ret);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }

            public void handleLikeResponse(SimpleReplyEntity response) {
                super.onSuccess(response);

                // A successful toggle updates the field, the share entity and the dialog together,
                // so the two collect icons stay in step.
                if (response.getRet() == 0) {
                    if (favorState == 0) {
                        favorState = 1;
                        if (shareEntity != null) {
                            shareEntity.setIsCollect(favorState);
                        }
                        if (shareDialog != null) {
                            shareDialog.refreshForum();
                        }
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                        Toast.makeText(SystemPostActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        favorState = 0;
                        if (shareEntity != null) {
                            shareEntity.setIsCollect(favorState);
                        }
                        if (shareDialog != null) {
                            shareDialog.refreshForum();
                        }
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
                        Toast.makeText(SystemPostActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        // WebView timers are process-wide, so they are resumed here and paused in onPause.
        if (webView != null) {
            webView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    //避免内存引起的网络内存泄漏
    @Override
    protected void onDestroy() {
        // The scroll is saved first, while the WebView still has its offset. The bus is then
        // unregistered, and the WebView is detached, destroyed and removed. Pending hint callbacks
        // are dropped, so none runs after destroy.
        try {
            try {
                saveScrollState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.removemSeletedImg();
            MyApplication.getBus().unregister(this);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            //释放
            if (webView != null) {

                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
            //删除子View
            if (webView != null) {
                rel_root.removeView(webView);
            }
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * One row per thread id: it is inserted with the current scrollY and flag 1 the first time,
     * and updated after that.
     */
    private void saveScrollState() {
        ForumViewStateEntity viewState =
                DraftService.findViewState(Integer.parseInt(threadId));
        if (viewState == null) {
            DraftService.insertViewState(Integer.parseInt(threadId), webView.getScrollY(), 1);
        } else {
            viewState.setScrollY(webView.getScrollY());
            viewState.save();
        }
    }

    /**
     * A thread with no saved row starts at the top, at 0.
     */
    private int restoreScrollY() {
        ForumViewStateEntity viewState =
                DraftService.findViewState(Integer.parseInt(threadId));
        return viewState == null ? 0 : viewState.getScrollY();

    }

    //第三方红包打赏成功后传回数据
    public void onEvent(PayResultEvent event) {
        // Only result code 9000 for the stored reward id is reported. The page gets uid, quoted
        // name and avatar, the literal 2, the gold and the quoted sign.
        if (event.getResultCode() == 9000 && rewardId == event.getRewardId()) {
            String callBack = "javascript:client_reward_success("
                    + UserSession.getInstance().getUid() + ","
                    + JSON.toJSONString("" + UserSession.getInstance().getUserName()) + ","
                    + JSON.toJSONString("" + UserSession.getInstance().getAvatar()) + ","
                    + 2 + ","
                    + rewardGold + ","
                    + JSON.toJSONString("" + rewardSign) + ")";
            if (webView != null) {
                webView.loadUrl(callBack);
            }
        }
    }

    public void onEvent(ForumFilterEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        // The page's filters are stored and mirrored to the share dialog without reloading; they
        // apply to the next request.
        filterType = event.getFilterType();
        replySort = event.getReplySort();
        filterCategory = event.getFilterCategory();
        if (shareDialog != null) {
            shareDialog.setForumFlags(filterType, filterCategory);
        }
    }

    /**
     * 点返回时，如果上一级没有了，自动返回主界面
     */
    @Override
    public void onBackPressed() {
        // When opened as task root, back returns to the main tab. Otherwise it opens the main tab
        // first if it is not on the activity stack, then finishes.
        if (isTaskRoot) {
            backToMainTab();
        } else {
            if (!ActivityStack2.getInstance().containsMainTab()) {
                Intent intent = new Intent(mContext, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
            finish();
        }
    }

    public void onEvent(QfH5_OpenShareDialogEvent event) {
        if (!event.getTag().equals(requestKey)) {
            return;
        }
        try {
            // Opening share from the page is guarded, because showShareDialog reads the WebView
            // and the dialog state.
            showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(UploadPaiSuccessEvent event) {
        // Only a page that registered a callback through QfH5_PublishPaiEvent is told. The result
        // carries the new sid and the user's uid with code 1.
        if (TextUtils.isEmpty(uploadPaiCallback)) {
            return;
        }
        String sid = "" + event.getSid();
        String uid = "" + UserSession.getInstance().getUid();
        JSONObject result = new JSONObject();
        result.put("sid", sid);
        result.put("uid", uid);
        FunctionCallback.callBack(webView, 1, result.toString(), uploadPaiCallback);
        LogUtils.logError("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    public void onEvent(UploadPaiFailedEvent event) {
        if (TextUtils.isEmpty(uploadPaiCallback)) {
            return;
        }
        JSONObject result = new JSONObject();
        // The failure text starts with the pai_name resource, and the page gets code 0.
        String error = mContext.getString(R.string.pai_name) + "发布失败";
        result.put("error", "" + error);
        FunctionCallback.callBack(webView, 0, result.toJSONString(), uploadPaiCallback);
        LogUtils.logError("UploadPaiFailedEvent", "本地圈发布失败");
    }

    public void onEvent(QfH5_PublishPaiEvent event) {
        if (!requestKey.equals(event.getTag())) {
            return;
        }
        // Stores the page function that later upload results report to.
        uploadPaiCallback = event.getFunctionName();
    }

    public void onEvent(UploadForumFailedEvent event) {
        // A thread upload failure is reported with code 2, unlike the code 0 used for the pai
        // failure above.
        if (TextUtils.isEmpty(uploadForumCallback)) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, result.toString(), uploadForumCallback);
        LogUtils.logError("UploadForumFailedlEvent", "帖子发布失败");
    }

    public void onEvent(UploadPublishForumSuccessEvent event) {
        if (TextUtils.isEmpty(uploadForumCallback)) {
            return;
        }
        // The success carries the new thread's tid, fid and title plus the user's uid, with code
        // 1.
        String tid = "" + event.getTid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = "" + UserSession.getInstance().getUid();
        JSONObject result = new JSONObject();
        result.put("tid", tid);
        result.put("fid", fid);
        result.put("title", title);
        result.put("uid", uid);
        FunctionCallback.callBack(webView, 1, result.toString(), uploadForumCallback);
        LogUtils.logError("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    public void onEvent(QfH5_JumpNewWebviewEvent event) {
        LogUtils.logError("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调");
        // There is no tag check; any new-WebView event with a function name gets code 1 with an
        // empty result.
        if (TextUtils.isEmpty("" + event.getFunctionName())) {
            return;
        }
        FunctionCallback.callBack(webView, 1, "", event.getFunctionName());
    }

    public void onEvent(QfH5_PublishForumEvent event) {
        if (!requestKey.equals(event.getTag())) {
            return;
        }
        // Stores the page function that later thread-upload results report to.
        uploadForumCallback = event.getFunctionName();
    }

    public void onEvent(SendGiftEvent event) {
        if (!requestKey.equals(event.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();
        // Status 1 returns the order id and the gift's name and count with code 1. Any other
        // status returns an empty object with code 0.
        if (event.getStatus() == 1) {
            result.put("order_id", event.getOrderId());
            result.put("name", event.getGift().getGiftName());
            result.put("num", event.getGift().getGiftCount());
            FunctionCallback.callBack(webView, 1, result.toString(), event.getFunctionName());
            LogUtils.logText("赠送礼物成功");
        } else {
            FunctionCallback.callBack(webView, 0, result.toString(), event.getFunctionName());
            LogUtils.logText("赠送礼物失败");
        }
    }

    public void onEvent(RedPacketSentEvent event) {
        // A packet sent to this thread reloads the page, so the new packet status appears.
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST
                && threadId.equals(Integer.toString(event.getTargetId()))) {
            ensureSettingsLoaded();
        }
    }

    public void onEvent(RedPacketTarget event) {  // a packet opened: its amount is the thread's id, as X5PostActivity reads it
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST
                && threadId.equals(Integer.toString(event.getAmount()))) {
            ensureSettingsLoaded();
        }
    }

    /**
     * Kept so the bus can still deliver this event type; it does nothing.
     */
    @Deprecated
    public void onEvent(ForumLegacyEvent event) {
    }

    /**
     * Adds load progress, a file chooser for uploads and native alert dialogs on top of the base
     * client's handling of video and non-video views.
     */
    public class PostWebChromeClient extends CustomWebChromeClient {
        public PostWebChromeClient(View nonVideoView, ViewGroup videoView, View loadingView, CustomWebview webView) {
            super(nonVideoView, videoView, loadingView, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                // While progress is shown, 100 hides the bar, shows the bottom bar and ends any
                // refresh; any other value shows the bar.
                if (!hideProgress) {
                    if (progressbar != null) {
                        progressbar.setProgress(newProgress);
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

        //WebView上传图片
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils.logError("onShowFileChooser==>", "执行了");

            // A chooser still pending is answered with null first, because each request must
            // receive exactly one answer.
            if (null != fileCallback) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = filePathCallback;
            needResetCallback = true;
            if (photoDialog == null) {
                initPhotoDialog();
            }
            photoDialog.show();
            needResetCallback = true;
            // The shared selection is cleared, so an album result reads only the image picked this
            // time.
            MyApplication.getmSeletedImg().clear();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // alert回调
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtils.logError("onJsAlert", "onJsAlert");
            // A native dialog with a single button confirms the JavaScript alert. Returning true
            // tells the WebView the alert was handled, and the page's script waits until the
            // button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(SystemPostActivity.this).setTitle("提示").setMessage(message)
                    .setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            // 设置点击屏幕Dialog不消失
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }
    }

}
