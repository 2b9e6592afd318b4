/*
 * Runs the app's main screen: a bottom bar of up to five positions whose look and behaviour come
 * from three integer resource arrays, with one fragment per positive-typed position switched by
 * show/hide transactions. Start-up (initData) reads those arrays, binds the views, builds the
 * fragments and the optional left drawer, then routes intent extras, deep links and launcher
 * shortcuts. It also starts server checks for login status, base settings, the start ad and the
 * app version. Login status success leads to chat SDK login, push alias registration through
 * MainHandler and unread-badge updates from SDK listeners. Shared state is mainly tabTypes plus
 * currentTabIndex, which holds a bar position and not a list index, and the conflictHandled and
 * accountRemoved flags, which keep the logout dialogs from running their cleanup twice.
 */
package com.pelmevex.app89845;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelmevex.app89845.activity.Chat.RadarActivity;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.HomeSpecialTopicActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.mypai.PaiMessageActivity;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.Pai.PaiFriendActivity;
import com.pelmevex.app89845.activity.Pai.PaiNearActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.activity.StartActivity;
import com.pelmevex.app89845.activity.photo.CaptureActivity;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.ChatHelper;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.entity.BaseStringEntity;
import com.pelmevex.app89845.entity.CheckVersionEntity;
import com.pelmevex.app89845.entity.PosEntity;
import com.pelmevex.app89845.entity.ResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.home.StartAdEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.entity.login.UserStatusEntity;
import com.pelmevex.app89845.entity.my.JoinMeetEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.event.ChatLoginEvent;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.LogoutEvent;
import com.pelmevex.app89845.event.PushMessageHolder;
import com.pelmevex.app89845.event.SelectionState;
import com.pelmevex.app89845.event.TextHolder;
import com.pelmevex.app89845.event.packet.ChatToken;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.fragment.HomeFragment;
import com.pelmevex.app89845.fragment.my.MyFragment;
import com.pelmevex.app89845.js.AndroidJsUtil;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.FeatureChecker;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.support.UnionPayHelper;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.DragLayout;
import com.pelmevex.app89845.wedgit.MyRelativeLayout;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.pelmevex.app89845.wedgit.dialog.DownloadDialog;
import com.pelmevex.app89845.wedgit.dialog.NotificationDialog;
import com.pelmevex.app89845.wedgit.dialog.PublishListDialog;
import com.pelmevex.app89845.wedgit.dialog.UmengDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.sdu.didi.openapi.DIOpenSDK;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class MainTabActivity extends BaseActivity implements View.OnClickListener {
    public static int EMOJI_TAB_CONTENT = 0;
    private static final String TAG = "MainTabActivity";
    /**
     * Drawer that holds the main content and the left menu. It stays null until initDragLayout
     * runs, so public callers such as showshawdon and closeshawdon check for null first.
     */
    public DragLayout dragLayout;
    private MyRelativeLayout mainLayout;
    TextView unreadBadgeView;
    PublishListDialog publishListDialog;
    /**
     * Type of each bar position, read from R.array.tab_arrays. Any positive value means the
     * position owns one entry in tabFragments. Zero means the position is only an image button.
     * 999 or a negative value hides the position entirely.
     */
    private int[] tabTypes;
    /**
     * Action for tapping the image of a type-0 position: 1 opens the publish list, 2 opens the
     * extra page, 3 opens the media chooser and 4 opens the URL at the same index of
     * tab_string_url_arrays.
     */
    private int[] tabUnselectClickTypes;
    /**
     * Per-position selected behaviour. Values 1 to 3 make setSelectOneTab show the image instead
     * of the layout and run the same actions as above. Value 4 means a second tap refreshes the
     * current fragment.
     */
    private int[] tabSelectedClickTypes;

    /**
     * Compact list holding only the fragments the factory actually created, in bar order. Bar
     * positions are mapped onto it by getFragmentIndex, so its order must match tabTypes.
     */
    private List<BaseFragment> tabFragments = null;

    private FragmentManager supportFragmentManager;
    /**
     * The view arrays are fixed at five slots to match the five ids bound in bindTabViews, so a
     * tab array with more than five entries would overflow them in setUnSelectOneTab.
     */
    private RelativeLayout[] tabLayouts = new RelativeLayout[5];
    private ImageView[] tabIcons = new ImageView[5];
    private TextView[] tabTexts = new TextView[5];
    /**
     * Bar position (0 to 4) of the visible tab, not an index into tabFragments. Convert it with
     * getFragmentIndex before using it on the list.
     */
    private int currentTabIndex;
    private int joinMeetId;
    private MyFragment leftTabFragment;
    private AlertDialog.Builder tokenConflictBuilder;
    /**
     * True while a conflict logout is being handled. It stops repeated conflict intents from
     * clearing data and stacking dialogs, and either dialog button resets it.
     */
    private boolean conflictHandled;
    private ConfirmDialog3 accountRemovedDialog;
    private ImageView[] tabBadgeImages = new ImageView[5];

    /**
     * Counts how many earlier positions have a positive type; that count is the list index.
     * Example: tabTypes {1,2,0,4,3} and position 3 gives 2, because positions 0 and 1 count and
     * position 2 (type 0) does not.
     */
    public int getFragmentIndex(int allFragmentIndex) {
        int contentFragmentIndex = 0;
        for (int i = 0; i < tabTypes.length && i < allFragmentIndex; i++) {
            if (tabTypes[i] > 0) {
                contentFragmentIndex++;
            }
        }
        return contentFragmentIndex;
    }

    /**
     * Throws if the list has fewer entries than the positive types before the position. For a
     * type-0 position it returns the next positive position's fragment: in {1,2,0,4,3}, position 2
     * maps to index 2, the fragment of position 3.
     */
    public BaseFragment getFragmentByIndex(int allFragmentIndex) {
        return tabFragments.get(getFragmentIndex(allFragmentIndex));
    }

    private UserRequest<JoinMeetEntity> joinMeetRequest = new UserRequest<>();
    private FeedApi<BaseSettingEntity> baseSettingRequest;
    private UserRequest<BaseStringEntity> baseStringRequest;
    /**
     * URL and text of the newer version reported by checkVersion. Both are read later by
     * checkAndDownloadApk and showUpdateDialog, and both are empty until a successful response.
     */
    private String versionUrl = null;
    private String versionContent = null;
    private MiscApi<CheckVersionEntity> checkVersionRequest;
    /**
     * Set when the version check returns ret 0. The back key consumes it once to show the update
     * dialog instead of the exit toast.
     */
    private boolean hasNewVersion = false;
    private AccountApi<UserStatusEntity> userStatusRequest;
    /**
     * Saved in onSaveInstanceState, so a recreated instance goes straight to login.
     * showAccountRemovedDialog sets it to true and sets it back to false once the dialog is
     * prepared.
     */
    private boolean accountRemoved = false;

    /**
     * Returns true outside showAccountRemovedDialog only when that method set the flag but did not
     * finish preparing the dialog.
     */
    public boolean getCurrentAccountRemoved(){
        return this.accountRemoved;
    }

    @Override
    protected void preCreateSetup() {

    }

    /**
     * Order matters here. The saved-state checks must come first so a recreated instance leaves
     * before any views or fragments are built. The tab arrays must be loaded before anything that
     * indexes them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentStatusBar(this);
        setBarStatus(false);
        MyApplication.getInstance().setColdStart(false);
        // A recreated instance after an account removal marks the app as logged out and opens
        // login instead of rebuilding the tabs.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            AppStateManager.getInstance().setLoggedOut(true,null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Any other restored state is not rebuilt in place. The launcher intent is started again
        // with CLEAR_TOP and this instance finishes, so tab fragments are never restored against
        // fresh runtime state.
        if (savedInstanceState != null) {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            LogUtils.logObject("应用在后台时被清，重新启动");
            return;
        }
        LogUtils.logObject("应用正常启动");
        setIsShowLoadingView(false);//加载框的显示和隐藏需要手动的
        setContentView(R.layout.activity_maintab);
        // The real screen height is measured only once per process; zero or a negative value means
        // it has not been stored yet.
        if (MyApplication.getInstance().getScreenRealHeight() <= 0) {
            MyApplication.getInstance().setScreenRealHeight(ScreenUtil.getRealHeight(getWindowManager()));
        }
        // Registers the onEvent(...) methods with the app bus. onDestroy unregisters them.
        MyApplication.getBus().register(this);
        // 设置状态栏字体黑/白色
        if (ScreenUtil.getBoolRes(R.bool.is_maintab_status_dark_mode)) {
            StatusBarUtil.setStatusBarLightIcons(this);
        } else {
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
        // These three arrays must be read before handleIntentExtras (its delayed runnable scans
        // tabTypes), initUnreadLabel and initFragments.
        tabTypes = getResources().getIntArray(R.array.tab_arrays);
        tabUnselectClickTypes = getResources().getIntArray(R.array.tab_unselect_click_arrays);
        tabSelectedClickTypes = getResources().getIntArray(R.array.tab_selected_click_arrays);

        handleIntentExtras();
        bindTabViews();
        initUnreadLabel();
        LogUtils.logObject("MainTabInit initViews" + System.currentTimeMillis());
        // Only one account dialog is chosen, in this order: conflict, account removed, then
        // conflict for an unknown reason. Argument 0 or 1 selects which message text the conflict
        // dialog uses.
        if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog(0);
        } else if (getIntent().getBooleanExtra("account_removed", false)) {
            // Reduces to "no dialog yet or not showing", so a visible removal dialog is not
            // rebuilt.
            if (accountRemovedDialog == null || (accountRemovedDialog != null && !accountRemovedDialog.isShowing())) {
                showAccountRemovedDialog();
            }
        } else if (getIntent().getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
            LogUtils.logError("onNewIntent", "执行了账号在异地登录");
            showConflictDialog(1);
        }
        initFragments();

        // Needs mainLayout from bindTabViews and currentTabIndex from initFragments, which its
        // close listener reads.
        initDragLayout();
        setTabClickListeners();
        LogUtils.logObject("MainTabInit initFragment" + System.currentTimeMillis());
        // Type 1 marks this start-up call. The response decides whether base settings load alone
        // or together with the chat login.
        checkLoginStatus(1);
        sendInitMessages();
        loadStartAd();
        checkVersion();
        LogUtils.logObject("MainTabInit end" + System.currentTimeMillis());
        // The delayed runnable goes through messageHandler, so it runs on the main thread about
        // one second after setup.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotificationDialog();
            }
        }, 1000);
        // The client listener is added only here, once per creation, while onStop removes it.
        EMClient.getInstance().addClientListener(clientListener);
        initDidiSdk();
        handleUriDeepLink();
        handleShortcutIntent();
        clearDraftsIfNeeded();
    }

    /**
     * The one-shot flag is cleared before the deletes, so the wipe of draft and publish tables
     * runs at most once per flag set, even if a delete throws.
     */
    private void clearDraftsIfNeeded(){
        if(AppConfig.getInstance().needClearDrafts()){
            AppConfig.getInstance().setNeedClearDrafts(false);
            //草稿箱元数据
            new Delete().from(MyDraftEntity.class).execute();
            //草稿箱图片
            new Delete().from(MyDraftEntity.ImageEntity.class).execute();
            //发布圈子元数据
            new Delete().from(Pai_PublishEntity.class).execute();
            //发布圈子图片
            new Delete().from(Pai_PublishEntity.ImagePathEntity.class).execute();
            //发布圈子视频
            new Delete().from(PublishVideoEntity.class).execute();
        }
    }

    private void initDidiSdk() {
        // 滴滴接口接入
        if (!ScreenUtil.getStringRes(R.string.didi_app_key).equals("")) {
            DIOpenSDK.registerApp(this, ScreenUtil.getStringRes(R.string.didi_app_key), ScreenUtil.getStringRes(R.string.didi_message_secret));
        } else {
            Toast.makeText(this, "请在config文件中填写滴滴打车key", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read from the deepshare_type extra, defaulting to 0, both at creation and on every new
     * intent.
     */
    private int deepShareType = 0;

    /**
     * Only the first matching extra acts, in this order: direct, should_chat, account_freeze.
     * direct is handed to ScreenUtil.openDirect together with the need_login flag.
     */
    private void handleIntentExtras() {
        if (getIntent() != null) {
            deepShareType = getIntent().getIntExtra("deepshare_type", 0);
            String direct = getIntent().getStringExtra("direct");
            if (!TextUtils.isEmpty(direct)) {
                ScreenUtil.openDirect(MainTabActivity.this, direct, getIntent().getBooleanExtra("need_login",
                        false));
            } else if (getIntent().getBooleanExtra("should_chat", false)) {
                // Deferred by 1500 ms, so the tab switch happens after initFragments has run later
                // in initData.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Falls back to position 0 when no position has type 4.
                        int discoveryCount = 0;
                        for (int i = 0; i < tabTypes.length; i++) {
                            if (tabTypes[i] == 4) {
                                discoveryCount = i;
                                break;
                            }
                        }
                        selectTab(discoveryCount, discoveryCount);
                    }
                }, 1500);
            } else if (getIntent().getBooleanExtra("account_freeze", false)) {
                Intent intent = new Intent(this,LoginActivity.class);
                intent.putExtra("account_freeze",true);
                intent.putExtra("account_freeze_reason",getIntent().getStringExtra("account_freeze_reason"));
                startActivity(intent);
                return;
            }
        }
    }


    /**
     * Runs only while notifications are disabled. The first run just records the time. Later runs
     * show the dialog once at least 1,209,600,000 ms (14 × 24 × 3600 × 1000) have passed, then
     * record again. Example: recorded at T, nothing happens at T+13 days, the dialog shows at T+14
     * days. Enabling notifications resets the stored time to 0, so the cycle starts over.
     */
    private void showNotificationDialog() {
        if ((!ScreenUtil.isNotificationEnabled(mContext))) {
            boolean show = false;
            long currentTime;
            long lastTime = AppConfig.getInstance().getLong("notificationTime");
            if (lastTime == 0L) {
                AppConfig.getInstance().putLong("notificationTime", System.currentTimeMillis());
                show = false;
            } else {
                currentTime = System.currentTimeMillis();
                // 距上次提示已满两周
                if ((currentTime - 1209600000L) >= lastTime) {
                    show = true;
                    AppConfig.getInstance().putLong("notificationTime", currentTime);
                }
            }
            if (show) {
                new NotificationDialog(mContext).show();
            }
        } else {
            AppConfig.getInstance().putLong("notificationTime", 0L);
        }
    }


    /**
     * Index i of the text, icon, layout and badge-image arrays always refers to the same bar
     * position; the rest of the class relies on that.
     */
    private void bindTabViews() {
        tabTexts[0] = (TextView) findViewById(R.id.tv_home);
        tabIcons[0] = (ImageView) findViewById(R.id.imv_home);
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.ll_home);

        tabIcons[1] = (ImageView) findViewById(R.id.imv_forum);
        tabTexts[1] = (TextView) findViewById(R.id.tv_forum);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.ll_forum);

        tabIcons[2] = (ImageView) findViewById(R.id.imv_pai);
        tabTexts[2] = (TextView) findViewById(R.id.tv_pai);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.ll_pai);

        tabIcons[3] = (ImageView) findViewById(R.id.imv_chat);
        tabTexts[3] = (TextView) findViewById(R.id.tv_chat);
        tabLayouts[3] = (RelativeLayout) findViewById(R.id.ll_chat);

        tabIcons[4] = (ImageView) findViewById(R.id.imv_discovery);
        tabTexts[4] = (TextView) findViewById(R.id.tv_discovery);
        tabLayouts[4] = (RelativeLayout) findViewById(R.id.ll_discovery);

        mainLayout = (MyRelativeLayout) findViewById(R.id.rl_main);

        tabBadgeImages[0] = (ImageView) findViewById(R.id.imv_tab_1);
        tabBadgeImages[1] = (ImageView) findViewById(R.id.imv_tab_2);
        tabBadgeImages[2] = (ImageView) findViewById(R.id.imv_tab_3);
        tabBadgeImages[3] = (ImageView) findViewById(R.id.imv_tab_4);
        tabBadgeImages[4] = (ImageView) findViewById(R.id.imv_tab_5);
    }

    /**
     * Handles ACTION_VIEW links at launch by host. Below Android M no runtime check is needed, so
     * the action runs at once. From M on it runs here only when the permission check returns true.
     * Request code 128 lets onRequestPermissionsResult open the DIOpenSDK page later.
     */
    private void handleUriDeepLink() {
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().equals("pos")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        UnionPayHelper.getInstance().pay(MainTabActivity.this);
                    } else if (PermissionChecker.checkGpsPermission(MainTabActivity.this)) {
                        UnionPayHelper.getInstance().pay(MainTabActivity.this);
                    }
                } else if (uri.getHost().equals("didi")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        HashMap<String, String> params = new HashMap<>();
                        DIOpenSDK.showDDPage(mContext, params);
                    } else if (PermissionChecker.checkGpsPermissionWithCode(MainTabActivity.this, 128)) {
                        HashMap<String, String> params = new HashMap<>();
                        DIOpenSDK.showDDPage(mContext, params);
                    }
                }
            }
        }
    }

    /**
     * Called from every onResume while logged in. On ret 0 it stores the returned id both here and
     * in the application object.
     */
    private void loadJoinMeet() {
        joinMeetRequest.loadUserDetail(UserSession.getInstance().getUid(), new BaseResultCallback<JoinMeetEntity>() {
            @Override
            public void onSuccess(JoinMeetEntity response) {
                handleResult(response);
            }

            // Each handleResult in this class calls super.onSuccess first, so the base callback's
            // shared handling runs before the ret check.
            void handleResult(JoinMeetEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    joinMeetId = response.getData();
                    MyApplication.getInstance().setIsJoinMeet(joinMeetId);
                }
            }
        });
    }

    /**
     * Both messages are handled by MainHandler: 1578 registers a random group alias for the device
     * and 1577 registers the user-id alias when logged in.
     */
    private void sendInitMessages() {
        // 给设备设置别名
        messageHandler.sendEmptyMessage(1578);
        // 给用户设置别名
        messageHandler.sendEmptyMessage(1577);
    }

    /**
     * These two flags are exactly what initData checks to decide whether a recreated instance
     * should jump to login.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns quietly when not logged in or when the SDK environment check fails. needRetry allows
     * a single password refresh when the chat server reports an unknown user.
     */
    private void loginEasemob(final boolean needRetry) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LogUtils.logError(TAG, "未登录，暂不连接聊天服务器");
            return;
        }
        boolean envCheck = EaseMessageSender.checkEnvironment(this);
        if (!envCheck) {
            return;
        }

        String currentUsername = "" + UserSession.getInstance().getUid();
        final String currentPassword = "" + UserSession.getInstance().getEasemob();
        LogUtils.logError(TAG, "uid==>" + currentUsername);
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh login goes through the SDK's asynchronous login. A previous session is reused on
        // a background executor, so group and conversation loading never block the main thread.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // 调用sdk登陆方法登陆聊天服务器
            EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogUtils.logError(TAG, "环信登录成功");
                    try {
                        // 加载群组和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        // 获取推送config
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                        ChatHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager()
                                .getNoPushGroups());

                        onUserReady();
                        // The push aliases are sent again after chat login, so the user-id alias
                        // is registered even if the earlier start-up message ran before login
                        // finished.
                        messageHandler.sendEmptyMessage(1578);
                        // 给用户设置别名
                        messageHandler.sendEmptyMessage(1577);
                        // 更新当前用户的推送昵称
                        boolean updatenick = EMClient.getInstance().pushManager()
                                .updatePushNickname("" + UserSession.getInstance().getUserName());
                        if (!updatenick) {
                            LogUtils.logError(TAG, "update current user nick fail==>username=>" + UserSession.getInstance().getUserName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 获取用户未读消息数量并显示
                    final int unreadMsgCount = getUnreadMsgCountTotal();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The badge view is null when no bar position has type 4, so nothing
                            // is shown.
                            if (unreadBadgeView == null) {
                                return;
                            }
                            if (unreadMsgCount > 0) {
                                unreadBadgeView.setText(String.valueOf(unreadMsgCount));
                                unreadBadgeView.setVisibility(View.VISIBLE);
                            } else {
                                unreadBadgeView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    LogUtils.logError(TAG, "" + message);
                    // USER_NOT_FOUND with a retry allowed fetches a new chat password.
                    // loginWithToken then calls back with needRetry false, so there is at most one
                    // extra attempt.
                    if (code == EMError.USER_NOT_FOUND && needRetry) {
                        loginWithToken();
                    } else {
                        MainTabActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (MainTabActivity.this.mContext != null) {
                                    Toast.makeText(MainTabActivity.this.mContext,
                                            "", Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // A new single-thread executor is created per call. The inner catch for
            // HyphenateException lets aliases, the badge and the push nickname still update if
            // loading fails.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            // 获取推送config
                            EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            ChatHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager()
                                    .getNoPushGroups());

                            // 加载群组和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }

                        messageHandler.sendEmptyMessage(1578);
                        // 给用户设置别名
                        messageHandler.sendEmptyMessage(1577);
                        // 获取用户未读消息数量并显示
                        final int unreadMsgCount = getUnreadMsgCountTotal();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (unreadBadgeView == null) {
                                        return;
                                    }
                                    if (unreadMsgCount > 0) {
                                        unreadBadgeView.setText(String.valueOf(unreadMsgCount));
                                        unreadBadgeView.setVisibility(View.VISIBLE);
                                    } else {
                                        unreadBadgeView.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        EMClient.getInstance().pushManager()
                                .updatePushNickname("" + UserSession.getInstance().getUserName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The request object is created lazily and reused. On ret 0 the returned string becomes the
     * stored chat password before the second login attempt.
     */
    private void loginWithToken() {
        if (baseStringRequest == null) {
            baseStringRequest = new UserRequest<>();
        }
        baseStringRequest.loadOptions(new BaseResultCallback<BaseStringEntity>() {
            @Override
            public void onSuccess(BaseStringEntity response) {
                handleResult(response);
            }

            void handleResult(BaseStringEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    UserSession.getInstance().setEasemob(response.getData());
                    loginEasemob(false);
                }
            }
        });
    }


    /**
     * Cookies from both cookie stores are cleared on every new intent. setIntent makes getIntent
     * return this intent for the delayed runnables below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CookieUtil.removeCookie(MainTabActivity.this);
        SystemCookieUtil.removeCookie(MainTabActivity.this);

        setIntent(intent);
        try {
            LogUtils.logError(TAG, "");
            deepShareType = getIntent().getIntExtra("deepshare_type", 0);
            // The account extras form one chain. account_freeze returns at once, so links, tab
            // switching and restart are skipped for it.
            if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
                LogUtils.logError("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(0);
            } else if (intent.getBooleanExtra("account_removed", false)) {
                // The drawer is closed first so the removal dialog is not covered. The tab reset
                // is posted so it runs after the current message.
                if (dragLayout != null && dragLayout.getStatus() == DragLayout.Status.Open) {
                    dragLayout.close();
                }
                if (accountRemovedDialog == null || (accountRemovedDialog != null && !accountRemovedDialog.isShowing())) {
                    showAccountRemovedDialog();
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(0,0);
                    }
                });
            } else if (intent.getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
                LogUtils.logError("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(1);
            } else if (intent.getBooleanExtra("account_freeze", false)) {
                Intent intent1 = new Intent(this,LoginActivity.class);
                intent1.putExtra("account_freeze",true);
                intent1.putExtra("account_freeze_reason",intent.getStringExtra("account_freeze_reason"));
                startActivity(intent1);
                return;
            }
            Uri uri = intent.getData();
            // pos and didi links return after acting, so no tab switch or restart follows them.
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().equals("pos")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        UnionPayHelper.getInstance().pay(MainTabActivity.this);
                    } else if (PermissionChecker.checkGpsPermission(MainTabActivity.this)) {
                        UnionPayHelper.getInstance().pay(MainTabActivity.this);
                    }
                    return;
                } else if (uri.getHost().equals("didi")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        HashMap<String, String> params = new HashMap<>();
                        DIOpenSDK.showDDPage(mContext, params);
                    } else if (PermissionChecker.checkGpsPermissionWithCode(MainTabActivity.this, 128)) {
                        HashMap<String, String> params = new HashMap<>();
                        DIOpenSDK.showDDPage(mContext, params);
                    }
                    return;
                }
            }

            // Closes the drawer, then opens login after 600 ms through messageHandler.
            if (intent.getBooleanExtra("should_login", false)) {
                dragLayout.close();
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }, 600);
            }

            // Selects the first position with type 3, or position 0 if there is none, after 500
            // ms. The return also skips the restart extra.
            if (intent.getBooleanExtra("toggle_pai", false)) {
                LogUtils.logError("onNewIntent", "toggle_pai");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int paiCount = 0;
                        for (int i = 0; i < tabTypes.length; i++) {
                            if (tabTypes[i] == 3) {
                                paiCount = i;
                                break;
                            }
                        }
                        selectTab(paiCount, paiCount);
                    }
                }, 500);
                return;
            }

            if (intent.getBooleanExtra("should_chat", false)) {
                LogUtils.logError("onNewIntent", "should_chat");
                if (isDragOpen) {
                    dragLayout.close();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int discoveryCount = 0;
                        // Reads the same resource array as the tabTypes field, so the chosen
                        // position matches the one handleIntentExtras would pick.
                        int[] tabTypes = getResources().getIntArray(R.array.tab_arrays);
                        for (int i = 0; i < tabTypes.length; i++) {
                            if (tabTypes[i] == 4) {
                                discoveryCount = i;
                                break;
                            }
                        }
                        selectTab(discoveryCount, discoveryCount);
                    }
                }, 1500);
            } else if (intent.getData() == null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        selectTab(0,0);
                    }
                }, 1500);

            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(0,0);
                    }
                });
            }

            // Reached only when no earlier branch returned. It restarts this activity with the
            // same intent.
            if (intent.getBooleanExtra("restart", false)) {
                Intent intent1 = getIntent();
                finish();
                startActivity(intent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fragmentX is the bar position to show and index is the position to highlight. When fragmentX
     * is already current, only the highlight is redrawn. Unlike onTabClicked, it does not call
     * setUnSelectOneTab or setSelectOneTab.
     */
    private void selectTab(int fragmentX,int index){
        try {
            if(currentTabIndex != fragmentX){
                // An already added fragment is shown by hiding the others, after pausing the
                // current one by hand. A fragment not added yet is added first through
                // showFragment.
                if(getFragmentByIndex(fragmentX).isAdded()){
                    getFragmentByIndex(currentTabIndex).onPause();
                    switchFragment(getFragmentIndex(fragmentX));
                }else{
                    showFragment(fragmentX);
                }
                currentTabIndex = fragmentX;
            }
            handleTabClick(index);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses the platform's status_bar_height dimension when it exists and 25 dp converted to pixels
     * otherwise.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
            LogUtils.logError("ZhangS", "" + height);
        } else {
            height = ScreenUtil.dp2px(this, 25.0F);
        }
        return height;
    }

    /**
     * The first loop sets every position's layout and image visibility. The unread count TextView
     * then comes from the first position with type 4, matched to one of five fixed ids. With no
     * type-4 position it stays null, and every badge update returns early.
     */
    private void initUnreadLabel() {
        for (int i = 0; i < tabTypes.length; i++) {
            setUnSelectOneTab(i);
        }
        // 未读角标放在聊天标签上
        for (int i = 0; i < tabTypes.length; i++) {
            if (tabTypes[i] == 4) {
                if (i == 0) {
                    unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number_1);
                } else if (i == 1) {
                    unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number_2);
                } else if (i == 2) {
                    unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number_3);
                } else if (i == 3) {
                    unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number_4);
                } else if (i == 4) {
                    unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number_5);
                }
                break;
            }
        }
    }

    public void setUnSelectOneTab(int position) {
        // Examples: type 2 shows the layout and hides the image. Type 0 hides the layout but keeps
        // its space and shows the image. 999 or a negative type removes both from the layout with
        // GONE.
        if (tabTypes[position] > 0 && tabTypes[position] != 999) {
            tabLayouts[position].setVisibility(View.VISIBLE);
            tabBadgeImages[position].setVisibility(View.INVISIBLE);
        } else {
            if (tabTypes[position] == 0) {
                tabLayouts[position].setVisibility(View.INVISIBLE);
                tabBadgeImages[position].setVisibility(View.VISIBLE);
            } else {
                tabLayouts[position].setVisibility(View.GONE);
                tabBadgeImages[position].setVisibility(View.GONE);
            }
        }
    }

    public void setSelectOneTab(int position) {
        // Only positive types change. A selected click type of 1, 2 or 3 swaps the layout for the
        // image, so taps on the selected position go to handleExtraTabClick.
        if (tabTypes[position] > 0) {
            if (tabSelectedClickTypes[position] == 1 || tabSelectedClickTypes[position] ==
                    2 || tabSelectedClickTypes[position] == 3) {
                tabLayouts[position].setVisibility(View.INVISIBLE);
                tabBadgeImages[position].setVisibility(View.VISIBLE);
            } else {
                tabLayouts[position].setVisibility(View.VISIBLE);
                tabBadgeImages[position].setVisibility(View.INVISIBLE);
            }
        }
    }

    /*
     *
     * 加载标签
     *
     */
    private void initFragments() {
        // Rebuilds the list from scratch. The first created fragment is marked user-visible, and
        // currentTabIndex becomes the first position with a positive type other than 999. Example:
        // {0,999,2,4,3} gives currentTabIndex 2. The highlight still starts on position 0 because
        // handleTabClick(0) is called.
        try {
            supportFragmentManager = getSupportFragmentManager();
            if (tabFragments == null) {
                tabFragments = new ArrayList<>();
            }
            tabFragments.clear();
            currentTabIndex = 0;

            int[] tabs = getResources().getIntArray(R.array.tab_arrays);
            int index = 0;
            if (tabs != null && tabs.length > 0) {
                index = 0;
                boolean firstTabSaved = false;
                for (int tab : tabs) {

                    // The factory gets the position as well as the type and may return null. A
                    // null adds nothing, which shifts every later getFragmentIndex result.
                    BaseFragment fragment = TabFragmentFactory.createTabFragment(mContext, tab, index);
                    if (fragment != null) {
                        tabFragments.add(fragment);
                        if (!firstTabSaved) {
                            fragment.setUserVisible(true);
                            firstTabSaved = true;
                        }
                    }
                    index++;
                }

                index = 0;
                for (int tab : tabs) {
                    if (tab > 0 && tab != 999) {
                        currentTabIndex = index;
                        break;
                    }
                    index++;
                }
            }

            handleTabClick(0);

            // For a first real tab other than 0, only that fragment is added and no hide pass
            // runs. Position 0 goes through showFragment, which also hides the rest.
            if (currentTabIndex != 0) {
                supportFragmentManager.beginTransaction().add(R.id.fl_maintab, getFragmentByIndex(currentTabIndex)).commitAllowingStateLoss();

            } else {
                showFragment(0);
            }
            setSelectOneTab(currentTabIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment for a bar position, then runs the show/hide pass with that fragment's list
     * index. Commits allow state loss, so they do not throw after onSaveInstanceState.
     */
    private void showFragment(int position) {
        supportFragmentManager.beginTransaction().add(R.id.fl_maintab, getFragmentByIndex(position)).commitAllowingStateLoss();
        switchFragment(getFragmentIndex(position));
    }

    /**
     * Takes a list index, not a bar position. The shown fragment gets onResume called by hand.
     * Each fragment gets its own transaction.
     */
    private void switchFragment(int index) {
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == index) {
                tabFragments.get(i).onResume();
                supportFragmentManager.beginTransaction().show(tabFragments.get(i)).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().hide(tabFragments.get(i)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * lastClickTime serves isFastDoubleClick. previousClickTime and currentClickTime serve the
     * re-tap refresh in onTabClicked.
     */
    long lastClickTime = 0;
    long previousClickTime = 0, currentClickTime = 0;

    /**
     * True when called within 1000 ms of the previous call; every call updates the stored time.
     * Example: calls at 0 ms and 800 ms return true for the second, a call at 2000 ms returns
     * false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 1000;
    }

    /**
     * Both the layout and the image of every position report to onClick. setUnSelectOneTab and
     * setSelectOneTab decide which of the two is visible to take the tap.
     */
    private void setTabClickListeners() {
        tabLayouts[0].setOnClickListener(this);
        tabLayouts[1].setOnClickListener(this);
        tabLayouts[2].setOnClickListener(this);
        tabLayouts[3].setOnClickListener(this);
        tabLayouts[4].setOnClickListener(this);
        tabBadgeImages[0].setOnClickListener(this);
        tabBadgeImages[1].setOnClickListener(this);
        tabBadgeImages[2].setOnClickListener(this);
        tabBadgeImages[3].setOnClickListener(this);
        tabBadgeImages[4].setOnClickListener(this);
    }

    /**
     * Layout taps switch tabs through onTabClicked. Image taps run the configured action through
     * handleExtraTabClick with the same position.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                onTabClicked(0, view);
                break;

            case R.id.ll_forum:
                onTabClicked(1, view);

                break;

            case R.id.ll_pai:
                onTabClicked(2, view);

                break;

            case R.id.ll_chat:
                onTabClicked(3, view);
                break;
            case R.id.ll_discovery:
                onTabClicked(4, view);
                break;
            case R.id.imv_tab_1:
                handleExtraTabClick(0);
                break;
            case R.id.imv_tab_2:
                handleExtraTabClick(1);
                break;
            case R.id.imv_tab_3:
                handleExtraTabClick(2);
                break;
            case R.id.imv_tab_4:
                handleExtraTabClick(3);
                break;
            case R.id.imv_tab_5:
                handleExtraTabClick(4);
                break;
            default:
                break;
        }
    }

    private void onTabClicked(int position, View view) {
        // Type-0 layouts are hidden, and their images take the taps instead. A type-1000 position
        // whose unselect type is 4 opens its configured URL and leaves the selection as it is.
        if (tabTypes[position] == 0) {
            return;
        }
        // 外链标签直接打开链接
        if (tabTypes[position] == 1000 && tabUnselectClickTypes[position] == 4) {
            String[] urls = getResources().getStringArray(R.array.tab_string_url_arrays);
            ScreenUtil.openDirect(mContext, urls[position], false);
            return;
        }
        // Switching order: pause the visible fragment, show the target, restore the old position's
        // visibility, apply the new one, update currentTabIndex, then redraw the highlight.
        if (currentTabIndex != position) {
            if (getFragmentByIndex(position).isAdded()) {
                getFragmentByIndex(currentTabIndex).onPause();
                switchFragment(getFragmentIndex(position));
            } else {
                showFragment(position);
            }
            setUnSelectOneTab(currentTabIndex);
            setSelectOneTab(position);
            currentTabIndex = position;
            handleTabClick(position);
        } else if (tabSelectedClickTypes[position] != 0 && tabSelectedClickTypes[position] == 4) {
            // 再次点击当前标签时刷新，一秒内的连击忽略
            previousClickTime = currentClickTime;
            currentClickTime = System.currentTimeMillis();
            // A tap within 1000 ms of the previous one resets both times and skips the refresh.
            // Example: taps at T, T+500 and T+800 refresh at T, skip at T+500, and refresh again
            // at T+800 because previous was reset to 0.
            if (currentClickTime - previousClickTime < 1000) {
                previousClickTime = 0;
                currentClickTime = 0;
            } else {
                getFragmentByIndex(position).refresh();
            }
        }
    }

    /**
     * Ignores rapid repeat taps. One dialog instance is created and reused for later taps.
     */
    private void showPublishDialog() {
        if (ScreenUtil.isFastClick()) {
            return;
        }
        if (publishListDialog == null) {
            publishListDialog = new PublishListDialog();
        }
        publishListDialog.showDialog(getSupportFragmentManager(), this);
    }

    /**
     * Type-0 positions use the unselect action codes. Positive types use the selected codes, where
     * 4 refreshes that position's fragment instead of opening a URL. The URL array is indexed by
     * bar position.
     */
    private void handleExtraTabClick(int position) {
        String[] urls = getResources().getStringArray(R.array.tab_string_url_arrays);
        if (tabTypes[position] == 0) {
            switch (tabUnselectClickTypes[position]) {
                case 1:
                    showPublishDialog();
                    break;
                case 2:
                    openExtraPage();
                    break;
                case 3:
                    showPaiPublishDialog();
                    break;
                case 4:
                    ScreenUtil.openDirect(mContext, urls[position], false);
                    break;
                default:
                    break;
            }
        } else {
            switch (tabSelectedClickTypes[position]) {
                case 1:
                    showPublishDialog();
                    break;
                case 2:
                    openExtraPage();
                    break;
                case 3:
                    showPaiPublishDialog();
                    break;
                case 4:
                    getFragmentByIndex(position).refresh();
                    break;
                default:
                    break;
            }
        }
    }

    private void showPaiPublishDialog() {
        // Requires login and opens the login screen otherwise. Each chooser button runs only after
        // ScreenUtil.checkPermission with argument 2 passes; if it fails, the dialog stays open.
        if (UserSession.getInstance().isLoggedIn()) {
            final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(this);
            dialog.setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ScreenUtil.checkPermission(MainTabActivity.this, 2)) {
                        return;
                    }
                    openPhotoPicker();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ScreenUtil.checkPermission(MainTabActivity.this, 2)) {
                        return;
                    }
                    Intent intent = new Intent(MainTabActivity.this, PaiPublishActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // FeatureChecker flag 0 decides whether the chooser is shown normally or through
            // showWithVideo(false).
            if (FeatureChecker.isEnabled(0)) {
                dialog.show();
            } else {
                dialog.showWithVideo(false);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void openExtraPage() {
        ScreenUtil.launchExtraPage(this);
    }

    /**
     * First resets every label and icon to the unpressed look, then applies the pressed look to
     * one position. Tinting is used when is_bottom_icon_tint is set, and the plain selected
     * resources otherwise. Positions outside 0 to 4 highlight position 0. Any exception finishes
     * the activity.
     */
    private void handleTabClick(int position) {
        try {
            for (int i = 0; i < tabTexts.length; i++) {
                tabTexts[i].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font_unpress));
            }
            if (ScreenUtil.getBoolRes(R.bool.is_bottom_icon_tint)) {
                tabIcons[0].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1),
                        ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                tabIcons[1].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2),
                        ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                tabIcons[2].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3),
                        ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                tabIcons[3].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4),
                        ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                tabIcons[4].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5),
                        ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                switch (position) {
                    case 0:
                        tabTexts[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[0].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 1:
                        tabTexts[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[1].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 2:
                        tabTexts[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[2].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 3:
                        tabTexts[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[3].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 4:
                        tabTexts[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[4].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    default:
                        tabTexts[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[0].setImageDrawable(tintDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_selected),
                                ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                }
            } else {
                tabIcons[0].setImageResource(R.mipmap.tab1);
                tabIcons[1].setImageResource(R.mipmap.tab2);
                tabIcons[2].setImageResource(R.mipmap.tab3);
                tabIcons[3].setImageResource(R.mipmap.tab4);
                tabIcons[4].setImageResource(R.mipmap.tab5);
                switch (position) {
                    case 0:
                        tabTexts[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[0].setImageResource(R.mipmap.tab1_selected);
                        break;
                    case 1:
                        tabTexts[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[1].setImageResource(R.mipmap.tab2_selected);
                        break;
                    case 2:
                        tabTexts[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[2].setImageResource(R.mipmap.tab3_selected);
                        break;
                    case 3:
                        tabTexts[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[3].setImageResource(R.mipmap.tab4_selected);
                        break;
                    case 4:
                        tabTexts[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[4].setImageResource(R.mipmap.tab5_selected);
                        break;
                    default:
                        tabTexts[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_bottom_font));
                        tabIcons[0].setImageResource(R.mipmap.tab1_selected);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Any IndexState event tries the chat login with a retry allowed and reloads base settings.
     */
    public void onEvent(IndexState event) {
        loginEasemob(true);
        loadBaseSetting();
    }

    /**
     * This activity also posts LogoutEvent during logout handling; receiving it here does nothing.
     */
    public void onEvent(LogoutEvent state){

    }

    public void onEvent(ChatLoginEvent state) {
        loginEasemob(true);
    }

    /**
     * Opens the drawer by code; initDragLayout turns finger dragging off.
     */
    public void showshawdon() {
        if (dragLayout != null) {
            dragLayout.open();
        }
    }

    public void closeshawdon() {
        if (dragLayout != null) {
            dragLayout.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The message listener is added on every resume and removed in onStop, so the badge only
     * follows messages while the screen is visible. Gold level and any pending push dialog run
     * after super.onResume.
     */
    @Override
    protected void onResume() {
        if (UserSession.getInstance().isLoggedIn()) {
            loadJoinMeet();
        }
        try {
            // 每次onResume刷新未读消息数量
            updateUnreadLabel();
            AppStateManager.getInstance().register(this);
            AppStateManager.getInstance().getTimer().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EMClient.getInstance().chatManager().addMessageListener(chatMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        loadGoldLevel();
        showUmengMessage();
    }

    private void loadGoldLevel() {
        // Runs only when logged in and the stored level is empty. It sends uid and user name,
        // copies three level fields from the response into the session user and saves that user.
        if (UserSession.getInstance().isLoggedIn() && TextUtils.isEmpty(UserSession.getInstance().getULevel())) {
            UserRequest<ResultGoldLevelEntity> userRequest1 = new UserRequest<>();
            userRequest1.updateUsername("" + UserSession.getInstance().getUid(), "" + UserSession.getInstance()
                    .getUserName(), new BaseResultCallback<ResultGoldLevelEntity>() {
                @Override
                public void onSuccess(ResultGoldLevelEntity response) {
                    handleResult(response);
                }

                @Override
                public void onError(Request request, Exception e, int code) {
                    LogUtils.logError("RequestGoldLevel_Error", "request_goldLevel_error...");
                }

                void handleResult(ResultGoldLevelEntity response) {
                    super.onSuccess(response);
                    try {
                        if (response.getRet() == 0 && response.getData() != null) {

                            UserDataEntity session = UserSession.getInstance().getUser();
                            session.setU_level(response.getData().getU_level());
                            session.setU_level_name(response.getData().getU_level_name());
                            session.setU_level_num(response.getData().getU_level_num());
                            session.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    }

    /**
     * The start ad config is fetched again on every stop as well as at creation. Both chat
     * listeners and the app state registration are released here.
     */
    @Override
    protected void onStop() {
        try {
            loadStartAd();
            EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);
            EMClient.getInstance().removeClientListener(clientListener);
            AppStateManager.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * A failed bus unregister makes the activity finish instead of crashing.
     */
    @Override
    protected void onDestroy() {
        try {
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            finish();
        }
        super.onDestroy();
    }

    /**
     * Called from SDK listener threads. It hops to the UI thread, and only when the app session is
     * logged in.
     */
    private void refreshUnreadOnUi() {
        LogUtils.logError("refreshUI", "refreshUI");
        if (UserSession.getInstance().isLoggedIn()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUnreadLabel();
                }
            });
        }
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel() {
        // Shows the count only when both the app session and the chat SDK report a login. In every
        // other case the badge is hidden, as it is for a count of zero.
        LogUtils.logError(TAG, "执行了updateUnreadLabel");
        try {
            if (unreadBadgeView == null) {
                return;
            }

            if (UserSession.getInstance().isLoggedIn() && EMClient.getInstance().isLoggedInBefore()) {
                int unreadMsgCount = getUnreadMsgCountTotal();

                if (unreadMsgCount > 0) {
                    unreadBadgeView.setText(String.valueOf(unreadMsgCount));
                    unreadBadgeView.setVisibility(View.VISIBLE);
                } else {
                    unreadBadgeView.setVisibility(View.INVISIBLE);
                }
            } else {
                unreadBadgeView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未读消息数，不含通知和特殊会话
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // Subtracts from the SDK total the unread messages of conversations whose last message has
        // the user name notice, and of special conversations. A conversation matching both checks
        // is subtracted twice. Example: 10 in total, a notice conversation with 3 and a special
        // one with 2 gives 5. An exception returns whatever had been subtracted so far.
        int unreadNoticeCount = 0;
        int unreadMsgCount = 0;
        try {
            unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                if (conversation.getLastMessage() != null && !TextUtils.isEmpty(conversation.getLastMessage()
                        .getUserName()) && conversation.getLastMessage().getUserName().equals("notice")) {
                    unreadNoticeCount += conversation.getUnreadMsgCount();
                }
                if (conversation.getLastMessage() != null && ChatHelper.getInstance().isSpecialConversation
                        (conversation.getLastMessage().getTo())) {
                    unreadNoticeCount += conversation.getUnreadMsgCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unreadMsgCount - unreadNoticeCount;
    }


    /**
     * Received, command and recalled messages refresh the badge. Read, delivered and changed
     * messages leave it alone.
     */
    EMMessageListener chatMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUnreadOnUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUnreadOnUi();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUnreadOnUi();
        }
    };

    /**
     * Set once the conflict dialog is shown and saved with the instance state, so a recreation
     * after a conflict goes to login.
     */
    public boolean isConflict = false;

    /**
     * Result of the last comparison in showUpdateDialog between the cached APK and the installed
     * version.
     */
    private boolean hasNewerLocalApk = false;

    /**
     * 显示帐号在其他设备登陆dialog
     */
    private void showConflictDialog(final int isAbnormalLogin) {
        // userId is captured before any clearing, because the relogin button needs it to find the
        // stored login. Cookies and the push user alias are removed only while a uid is set.
        // Everything else runs once per conflict, guarded by conflictHandled.
        LogUtils.logError("showConflictDialog", "执行了showConflictDialog");
        final int userId = UserSession.getInstance().getUid();
        if (UserSession.getInstance().getUid() != 0) {
            CookieUtil.removeCookie(MainTabActivity.this);
            SystemCookieUtil.removeCookie(MainTabActivity.this);
            try {
                MyApplication.getInstance().getmPushAgent().deleteAlias("" + UserSession.getInstance().getUid(),
                        "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess && message != null) {
                                    Log.e(TAG, "removeAlias--->" + message);
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }
        if (!conflictHandled) {
            conflictHandled = true;

            //清空草稿箱发布列表
            DraftService.clearDrafts();
            // Cleanup order: drafts, settings, forum list, LogoutEvent, logout mark, app
            // logged-out state, then the stored user rows.
            SettingsManager.getInstance().reset();
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LogoutEvent());
            // 标记该账号已退出登录
            AccountManager.markLogout(userId);
            AppStateManager.getInstance().setLoggedOut(true,null);

            // 清除本地数据库数据
            List<UserDataEntity> userList = new Select().from(UserDataEntity.class).execute();
            // The user table is emptied and the session cleared only when rows exist.
            if (userList.size() > 0) {
                new Delete().from(UserDataEntity.class).execute();
                UserSession.getInstance().clearUser();
                MyApplication.getInstance().getParentForumsList().clear();
            }

            getResources().getString(R.string.Logoff_notification);
            if (!isFinishing()) {
                try {
                    final ConfirmDialog3 dialog = new ConfirmDialog3(mContext);

                    // Argument 1 uses the message without the current time; every other value
                    // inserts DateUtil.getCurrentTime into it.
                    if (isAbnormalLogin == 1) {
                        dialog.setInfo("", "", "", "");
                    } else {
                        dialog.setInfo("", "" + DateUtil.getCurrentTime() + "", "", "");
                    }

                    dialog.getMessageView().setTextColor(ContextCompat.getColor(mContext,
                            R.color.color_account_dialog_content));
                    dialog.getSecondaryButton().setTextColor(ContextCompat.getColor(mContext,
                            R.color.color_account_dialog_confirm));
                    // Either button resets conflictHandled, so a later conflict can run the
                    // cleanup and show the dialog again.
                    dialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            updateUnreadLabel();
                            conflictHandled = false;
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    });

                    final ProgressDialog pd = new ProgressDialog(mContext);
                    pd.setMessage("");
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    // 重新登录
                    dialog.getPrimaryButton().setTextColor(ContextCompat.getColor(mContext,
                            R.color.color_account_dialog_confirm));
                    dialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            conflictHandled = false;
                            // Relogin uses the login stored under the captured uid. Every callback
                            // closes the spinner. With no stored login, a toast appears and the
                            // login screen opens.
                            UserLoginEntity loginEntity = AccountManager.getLoginByUid(userId);
                            if (loginEntity != null) {
                                pd.show();
                                AccountManager.loginByType(mContext, loginEntity, new AccountManager
                                        .LoginCallback() {
                                    @Override
                                    public void onSuccess2() {
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void onStart() {
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        pd.dismiss();
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "自动登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                });
                            }
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so the user must pick one of the two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    isConflict = true;
                } catch (Exception e) {
                    com.hyphenate.util.EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
                }
            }
        }
    }

    /**
     * 显示帐号已被移除的dialog
     */
    private void showAccountRemovedDialog() {
        // Mirrors the conflict cleanup, guarded by accountRemoved. It also calls
        // checkLoginStatus(0) while the uid is still set, before the session is cleared. The
        // dialog object is created once and reused.
        LogUtils.logError("showAccountRemovedDialog", "执行了showAccountRemovedDialog");
        final int userId = UserSession.getInstance().getUid();
        if (UserSession.getInstance().getUid() != 0) {
            CookieUtil.removeCookie(MainTabActivity.this);
            SystemCookieUtil.removeCookie(MainTabActivity.this);
            try {
                MyApplication.getInstance().getmPushAgent().deleteAlias("" + UserSession.getInstance().getUid(),
                        "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess && message != null) {
                                    Log.e(TAG, "removeAlias--->" + message);
                                }
                            }
                        });
            } catch (Exception e) {

            }
            checkLoginStatus(0);
        }
        if (!accountRemoved) {
            accountRemoved = true;
            //清空草稿箱发布列表
            DraftService.clearDrafts();
            SettingsManager.getInstance().reset();
            MyApplication.getInstance().getParentForumsList().clear();

            // 标记该账号已退出登录
            AccountManager.markLogout(userId);
            AppStateManager.getInstance().setLoggedOut(true,null);

            // 清除本地数据库数据
            List<UserDataEntity> userList = new Select().from(UserDataEntity.class).execute();
            if (userList.size() > 0) {
                new Delete().from(UserDataEntity.class).execute();
                UserSession.getInstance().clearUser();
                MyApplication.getInstance().getParentForumsList().clear();
            }

            MyApplication.getBus().post(new LogoutEvent());
            String title = getResources().getString(R.string.Remove_the_notification);
            if (!isFinishing()) {
                try {
                    if (accountRemovedDialog == null) {
                        accountRemovedDialog = new ConfirmDialog3(mContext);
                        accountRemovedDialog.setCanceledOnTouchOutside(false);
                    }
                    // The buttons are set on every call: the primary button opens login and the
                    // secondary button only dismisses.
                    accountRemovedDialog.setInfo(title, getResources().getString(R.string.em_user_remove), "", "");
                    // 重新登录
                    accountRemovedDialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accountRemovedDialog.dismiss();
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    });

                    accountRemovedDialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accountRemovedDialog.dismiss();
                        }
                    });

                    updateUnreadLabel();
                    // Reset after setup, so the next removal intent can run the cleanup again.
                    accountRemoved = false;

                } catch (Exception e) {
                    com.hyphenate.util.EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
                }
            }
        }
    }

    private void loadBaseSetting() {
        // Resets settings before the request, so defaults apply until the response arrives. A new
        // request object is made on each call.
        SettingsManager.getInstance().reset();
        baseSettingRequest = new FeedApi<>();
        baseSettingRequest.fetchFeedHot(new BaseResultCallback<BaseSettingEntity>() {
            @Override
            public void onSuccess(BaseSettingEntity response) {
                handleResult(response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            void handleResult(BaseSettingEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0) {
                        if (response.getData() != null) {
                            // open_happy_dns 0 turns the flag off and any other value turns it on.
                            // use_x5_core only turns it on for exactly 1.
                            if (response.getData().getOpen_happy_dns() == 0) {
                                AppConfig.getInstance().setHappyDns(false);
                            } else {
                                AppConfig.getInstance().setHappyDns(true);
                            }
                            if (response.getData().getUse_x5_core() == 1) {
                                AppConfig.getInstance().setUseX5Core(true);
                            } else {
                                AppConfig.getInstance().setUseX5Core(false);
                            }
                            SettingsManager.getInstance().saveSettings(response.getData());
                            MyApplication.getInstance().setIsAdmin(response.getData().getIs_admin());
                            // A non-empty search URL sets the search flags after 2.5 s. An empty
                            // one clears them at once.
                            if (!StringUtils.isEmpty(response.getData().getSearch_url())) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        AppConfig.getInstance().setHasSearch(true);
                                        MyApplication.getInstance().setIsHasSearch(1);
                                    }
                                }, 2500);
                            } else {
                                MyApplication.getInstance().setIsHasSearch(0);
                                AppConfig.getInstance().setHasSearch(false);
                            }

                            // Shortcuts are rebuilt after settings are saved, so the nearby
                            // shortcut follows the latest radar setting.
                            setupShortcuts();
                            AppConfig.getInstance().putString("js_version", response.getData().getJs_version
                                    ());
                            // The JS version is stored first and is then used as the file name of
                            // the download. The "" + prefix turns a null into the text "null"
                            // rather than passing null on.
                            downloadFile("" + response.getData().getJs_version(), "" + response.getData()
                                    .getJs_android_url());

                        }
                    } else {
                        LogUtils.logError("getBaseSetting", "getBaseSetting失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the JS download on an AsyncTask worker: params[0] is the file name and params[1] the
     * URL. The result is always true.
     */
    class DownloadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return downloadInBackground(params);
        }

        protected Boolean downloadInBackground(String... params) {
            AndroidJsUtil.downLoadFile("" + AppConstants.androidJsDir, "" + params[0], params[1]);
            return true;
        }
    }

    // 本地没有该版本的 JS 文件时下载
    private void downloadFile(String fileName, String url) {
        // Downloads only when both values are non-empty, the name is a single path element, and no
        // file with that name exists in the JS directory. A version already on disk is never
        // fetched again.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url) && isPlainFileName(fileName)
                && !FileUtil.exists(AppConstants.androidJsDir + fileName)) {
            DownloadTask task = new DownloadTask();
            task.execute(fileName, url);
        }
    }

    /**
     * A name equal to its own File.getName has no forward-slash separator. The extra checks reject
     * the dot entries and backslashes. Examples: "12" passes, while "a/b", ".." and "a\b" fail.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName()) && !name.equals(".") && !name.equals("..")
                && name.indexOf('\\') < 0;
    }

    /**
     * Back press priority: an open channel panel on the home fragment, then the open drawer, then
     * an empty chat tab, then the exit dialog, then a pending update, and finally the double-press
     * exit. Every back key down is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabFragments != null && (getFragmentByIndex(currentTabIndex) instanceof HomeFragment)) {
                HomeFragment fragment = (HomeFragment) getFragmentByIndex(currentTabIndex);
                if (fragment != null && fragment.isChannelOpen()) {
                    MyApplication.getBus().post(new TextHolder("click_back"));
                    return true;
                }
            }
            if (isDragOpen) {
                dragLayout.close();
            } else {
                // An empty current tab on the chat fragment has its adapter refreshed instead of
                // leaving the app.
                if (tabFragments != null && getFragmentByIndex(currentTabIndex) != null && getFragmentByIndex(currentTabIndex) instanceof ChatFragment &&
                        ((ChatFragment) getFragmentByIndex(currentTabIndex)).isCurrentTabEmpty()) {
                    ChatFragment chatFragment = (ChatFragment) getFragmentByIndex(currentTabIndex);
                    if (chatFragment != null && chatFragment.isCurrentTabEmpty()) {
                        chatFragment.refreshAdapter();
                    }
                } else {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        finish();
                    } else if (hasNewVersion) {
                        hasNewVersion = false;
                        showUpdateDialog();
                    } else {
                        // A second press within 2000 ms exits after one login-status call.
                        // Example: a press at t shows the toast, a press at t+1500 exits, and a
                        // press at t+2500 shows the toast again.
                        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                            lastBackPressTime = System.currentTimeMillis();
                            MyApplication.getInstance().setOpenApp(true);
                            Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
                        } else {
                            checkLoginStatus(0);
                            finish();
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks one ad at random from the list. Example: with 3 entries, nextInt(3) gives 0, 1 or 2.
     * The pick's fields are cached in AppConfig, and type 0 or 1 preloads the attachment through
     * ImageUtils2. An empty list clears the URL and sets the full-screen and is-ad flags to 0.
     */
    private void loadStartAd() {
        new MiscApi<StartAdEntity>().loadConfig(new BaseResultCallback<StartAdEntity>() {
            @Override
            public void onSuccess(StartAdEntity response) {
                handleResult(response);
            }

            void handleResult(StartAdEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0) {
                        try {
                            LogUtils.logError("cacheAd", "cacheAd请求广告接口成功" + response.toString());
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                int index = new Random().nextInt(response.getData().size());
                                StartAdEntity.StartAdDataEntity entity = response.getData().get(index);//当前存储的广告
                                LogUtils.logError("cacheAd", "当前存储的广告==》\n" + entity.toString());

                                AppConfig.getInstance().setAdDirect(entity.getDirect());
                                AppConfig.getInstance().setAdAttachUrl(entity.getAttach_url());
                                AppConfig.getInstance().setAdShowTime(entity.getShow_time());
                                AppConfig.getInstance().setAdFullScreen(entity.getIs_full_screen());
                                AppConfig.getInstance().setAdIsAd(entity.getIs_ad());
                                AppConfig.getInstance().setAdStartTime(entity.getStart_time());
                                AppConfig.getInstance().setAdEndTime(entity.getEnd_time());
                                AppConfig.getInstance().setAdType(entity.getType());

                                switch (entity.getType()) {
                                    case 0:
                                        // 缓存图片
                                        ImageUtils2.createImageView(MainTabActivity.this, "" + entity.getAttach_url());
                                        break;
                                    case 1:
                                        // 缓存GIF
                                        ImageUtils2.createImageView(MainTabActivity.this, "" + entity.getAttach_url());
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                AppConfig.getInstance().setAdAttachUrl("");
                                AppConfig.getInstance().setAdFullScreen(0);
                                AppConfig.getInstance().setAdIsAd(0);
                                LogUtils.logError("cacheAd", "response.getDatas()==null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.logError("cacheAd", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                LogUtils.logError("cacheAd", "");
            }
        });
    }

    private long lastBackPressTime;
    private ConfirmDialog2 exitDialog;

    /**
     * A new chat token only refreshes the badge.
     */
    public void onEvent(ChatToken event) {
        updateUnreadLabel();
    }

    /**
     * Runs at most once per day. A ret 0 response stores the URL, text and version name and sets
     * hasNewVersion, even if the URL is empty. Automatic download follows only for a URL
     * containing .apk and when isLocalApkNewer agrees.
     */
    private void checkVersion() {
        if (shouldShowUpdateDialog()) {
            if (checkVersionRequest == null) {
                checkVersionRequest = new MiscApi<>();
            }
            checkVersionRequest.reportVersion("331",
                    ScreenUtil.getStringRes(R.string.versionName), getVersionCode(),
                    new BaseResultCallback<CheckVersionEntity>() {
                        @Override
                        public void onSuccess(CheckVersionEntity response) {
                            handleResult(response);
                        }

                        void handleResult(CheckVersionEntity response) {
                            super.onSuccess(response);
                            if (response == null) {
                                return;
                            }
                            try {
                                if (response.getRet() == 0) {
                                    versionUrl = "" + response.getData().getUrl();
                                    versionContent = "" + response.getData().getContent();
                                    newVersionName = "" + response.getData().getVersion_name();
                                    hasNewVersion = true;
                                    if (!TextUtils.isEmpty(versionUrl) && versionUrl.contains(".apk")) {
                                        if (isLocalApkNewer(newVersionName)) {
                                            checkAndDownloadApk();
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // 每天只检查一次
    private boolean shouldShowUpdateDialog() {
        // Calling it records today as checked, so a second call on the same day returns false even
        // if the first request failed. A stored value from an earlier day, or none at all, returns
        // true and stores today's date.
        boolean shouldShow = false;
        String updateTime = AppConfig.getInstance().getString("key_time_download_show", "");
        if (TextUtils.isEmpty(updateTime)) {
            String currentTime = DateUtil.formatNow("yyyy-MM-dd");
            AppConfig.getInstance().putString("key_time_download_show", currentTime);
            shouldShow = true;
        } else {
            if (!DateUtil.isToday(updateTime)) {
                shouldShow = true;
                String currentTime = DateUtil.formatNow("yyyy-MM-dd");
                AppConfig.getInstance().putString("key_time_download_show", currentTime);
            }
        }

        return shouldShow;
    }

    private String newVersionName;
    private Call downloadCall;
    private String localApkPath;

    /**
     * Returns true when the new version should be downloaded: no APK directory, an empty one, or a
     * cached file ending in .apk.1, for which it tries to delete the directory. Otherwise the
     * version is the part of the first file name after the first "_" up to ".apk". Example:
     * "app_3.2.1.apk" gives "3.2.1". Any exception returns false.
     */
    private boolean isLocalApkNewer(String newVersionName) {
        try {
            File rootFile = new File(AppConstants.apkDir);
            if (!rootFile.exists()) {
                return true;
            }
            File[] apks = rootFile.listFiles();
            if (apks.length > 0) {
                File apk = apks[0];
                // Side effect: remembers the first cached file's path for showUpdateDialog.
                localApkPath = apk.getPath();
                if (localApkPath.endsWith(".apk.1")) {
                    rootFile.delete();
                    return true;
                }
                LogUtils.logFormatted("loaclAppPath:" + localApkPath);

                String localApkVersionName = apk.getName().split("_")[1].split(".apk")[0];

                if (!StringUtils.isEmpty(newVersionName)) {
                    // String.compareTo compares character by character. "3.2.1" is above "3.2.0",
                    // but "3.10.0" counts as lower than "3.9.0".
                    if (newVersionName.compareTo(localApkVersionName) > 0) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The cache is cleared and the ready flag dropped before each download, so a half-written file
     * is never offered. The ready flag is set and the install prompt shown only from the success
     * callback; an error clears the cache again.
     */
    private void checkAndDownloadApk() {
        // 仅在 WIFI 下自动下载
        if (isWifiConnected()) {
            clearApkCache();
            AppConfig.getInstance().setApkReady(false);
            if (!StringUtils.isEmpty(versionUrl)) {
                downloadCall = ImageLoader.getDownloader().download(versionUrl, MyApplication.getInstance()
                        .getResources().getString(R.string.app_name_pinyin), newVersionName, AppConstants.apkDir, new
                        ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e, int id) {
                                clearApkCache();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    LogUtils.logFormatted("response : " + o.toString());
                                    String apkPath = o.toString();
                                    if (!StringUtils.isEmpty(apkPath) && apkPath.endsWith(".apk.1")) {
                                        apkPath.replace(".apk.1", ".apk");
                                    }
                                    localApkPath = o.toString();
                                    AppConfig.getInstance().setApkReady(true);
                                    new DownloadDialog(mContext).showInstallPrompt(versionContent, apkPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            // 清除缓存的 apk 避免占用存储空间
            clearApkCache();
        }
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true at the first one named
     * WIFI that is connected.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
     *
     * 检查用户登录状态
     *
     */
    private void checkLoginStatus(int type) {
        // Callers pass 1 at start-up and 0 on account removal and exit. Login status 0 with ret 0
        // means the session expired: settings are reset, the token dialog shows if still logged in
        // locally, and only base settings reload. Any other response loads settings and logs into
        // chat. A null data object throws, is caught, and loads nothing.
        if (userStatusRequest == null) {
            userStatusRequest = new AccountApi<>();
        }
        userStatusRequest.updateStatus(type, new BaseResultCallback<UserStatusEntity>() {
            @Override
            public void onSuccess(UserStatusEntity response) {
                handleResult(response);
            }

            void handleResult(UserStatusEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0 && response.getData().getLogin_status() == 0) {
                        Log.e(TAG, "登录状态过期");
                        SettingsManager.getInstance().reset();
                        if (UserSession.getInstance().isLoggedIn()) {
                            // 弹出token过期提示
                            showTokenConflictDialog();
                        }
                        loadBaseSetting();

                    } else {
                        loadBaseSetting();
                        loginEasemob(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUpdateDialog() {
        // Parses the first cached file's version the same way as isLocalApkNewer and compares it
        // with the installed version name. When the parsed name is empty, the flag keeps its
        // previous value.
        String localApkVersionName = getVersionName();

        File rootFile = new File(AppConstants.apkDir);
        File[] apks;
        File apk;
        if (rootFile.exists()) {
            apks = rootFile.listFiles();
            if (apks.length > 0) {
                apk = apks[0];
                String apkVersionName = apk.getName().split("_")[1].split(".apk")[0];
                if (!StringUtils.isEmpty(apkVersionName)) {
                    if (apkVersionName.compareTo(localApkVersionName) > 0) {
                        hasNewerLocalApk = true;
                    } else {
                        hasNewerLocalApk = false;
                    }
                }
            } else {
                hasNewerLocalApk = false;
            }
        } else {
            hasNewerLocalApk = false;
        }
        DownloadDialog downloadDialog = new DownloadDialog(mContext);
        // A newer cached APK with a known path gets the install prompt. Otherwise the prompt
        // offers the remote URL.
        if (hasNewerLocalApk && !StringUtils.isEmpty(localApkPath)) {
            downloadDialog.showInstallPrompt(versionContent, localApkPath);
        } else {
            downloadDialog.showUpdatePrompt(versionContent, versionUrl);
        }
    }

    /**
     * Falls back to the versionCode string resource if the package lookup fails. The value is
     * returned as a string because reportVersion takes one.
     */
    private String getVersionCode() {
        String versionCode = "";
        try {
            versionCode = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "" + ScreenUtil.getStringRes(R.string.versionCode);
        }
        return versionCode;
    }

    /**
     * Same lookup for versionName, with the versionName string resource as the fallback.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            versionName = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "" + ScreenUtil.getStringRes(R.string.versionName);
        }
        return versionName;
    }


    /**
     * Unlike the other two logout dialogs, this one does not delete user rows. It only marks the
     * logout and clears the session when rows exist. The builder is kept until OK is pressed,
     * which clears cookies, refreshes the badge and drops the builder.
     */
    private void showTokenConflictDialog() {
        try {
            SettingsManager.getInstance().reset();
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LogoutEvent());
            // 修改应用程序登录状态
            AppStateManager.getInstance().setLoggedOut(true,null);

            List<UserDataEntity> userList = new Select().from(UserDataEntity.class).execute();
            if (userList.size() > 0) {
                AccountManager.markLogout(UserSession.getInstance().getUid());
                UserSession.getInstance().clearUser();
                MyApplication.getInstance().getParentForumsList().clear();
            }

            String st = getResources().getString(R.string.token_notification);

            if (!isFinishing()) {
                try {
                    if (tokenConflictBuilder == null) {
                        tokenConflictBuilder = new AlertDialog.Builder(this);
                    }
                    tokenConflictBuilder.setTitle(st);
                    tokenConflictBuilder.setMessage(R.string.token_conflict);
                    tokenConflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CookieUtil.removeCookie(mContext);
                            SystemCookieUtil.removeCookie(mContext);
                            updateUnreadLabel();
                            dialog.dismiss();
                            tokenConflictBuilder = null;
                        }
                    });
                    tokenConflictBuilder.setCancelable(false);
                    tokenConflictBuilder.create().show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new drawable from the constant state and mutates it, so the tint does not change
     * other users of the same resource. Bounds are fixed at 28×28 pixels.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        final Drawable.ConstantState constantState = drawable.getConstantState();
        final Drawable wrappedDrawable = DrawableCompat.wrap(constantState != null ? constantState.newDrawable() : drawable).mutate();
        wrappedDrawable.setBounds(0, 0, 28, 28);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * Pays using the foreground activity the application tracks when there is one, and this
     * activity otherwise.
     */
    public void onEvent(PosEntity pos) {
        if (MyApplication.getInstance().getCurrentActivity() != null) {
            UnionPayHelper.getInstance().pay(MyApplication.getInstance().getCurrentActivity());
        } else {
            UnionPayHelper.getInstance().pay(MainTabActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 124 continues a payment and code 128 opens the DIOpenSDK page, which is the code
        // the deep link handlers pass. A denial shows a toast about the location permission.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UnionPayHelper.getInstance().pay(MainTabActivity.this);
            } else {
                // Permission Denied
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 128) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HashMap<String, String> params = new HashMap<>();
                DIOpenSDK.showDDPage(mContext, params);
            } else {
                // Permission Denied
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Passes request code 0 to the video capture request.
     */
    private void openPhotoPicker() {
        IntentLauncher.requestRecordVideo(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result data is handled: a non-empty errInfo is shown as a
        // toast.
        if (requestCode == 100 && data != null) {
            String errInfo = data.getStringExtra("errInfo");
            String errCode = data.getStringExtra("errCode");
            if (!TextUtils.isEmpty(errInfo)) {
                errCode.equals("0000");
                Toast.makeText(this, errInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Selected: cancels any running download and checks the version again, still limited to once
     * per day. Unselected: cancels the download and deletes cached APKs unless one is marked
     * ready.
     */
    public void onEvent(SelectionState event) {
        if (event.isSelected()) {
            LogUtils.logFormatted("");
            if (downloadCall != null) {
                downloadCall.cancel();
            }
            checkVersion();
        } else {
            LogUtils.logFormatted("");
            if (downloadCall != null) {
                downloadCall.cancel();
                LogUtils.logFormatted("");
            }
            if (!AppConfig.getInstance().isApkReady()) {
                clearApkCache();
            }
        }
    }

    /**
     * Deletes the files directly inside the APK directory. Any error, such as a null listing, is
     * swallowed.
     */
    private void clearApkCache() {
        try {
            File rootFile = new File(AppConstants.apkDir);
            if (rootFile.exists()) {
                File[] apks = rootFile.listFiles();
                for (File apk : apks) {
                    apk.delete();
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Holds one push message until the next onResume shows it. showUmengMessage clears it.
     */
    private UMessage pendingUmengMessage;

    public void onEvent(PushMessageHolder holder) {
        // Keeps a message only when none is pending, it has extras, and its title or text is
        // non-empty. Messages arriving while one is pending are dropped.
        if (pendingUmengMessage == null && holder.getMessage() != null) {
            if (holder.getMessage().extra != null && (!TextUtils.isEmpty(holder.getMessage().title) || !TextUtils
                    .isEmpty(holder.getMessage().text))) {
                pendingUmengMessage = holder.getMessage();
            }
        }
    }

    private void setupShortcuts() {
        // Needs API 25 or newer. Four dynamic shortcuts, each pointing back to this activity with
        // a shortcuts extra from 0 to 4, replace the previous set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            Intent sendForumIntent = new Intent("publishForum", Uri.EMPTY, this, MainTabActivity.class);
            sendForumIntent.putExtra("shortcuts", 0);
            ShortcutInfo shortcutFormPublish = new ShortcutInfo.Builder(this, "forumPublish")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_post))
                    .setIntents(new Intent[]{ sendForumIntent }).build();

            Intent sendPaiIntent = new Intent("publishPai", Uri.EMPTY, this, MainTabActivity.class);
            sendPaiIntent.putExtra("shortcuts", 1);
            ShortcutInfo shortcutPaiPublish = new ShortcutInfo.Builder(this, "publishPai")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_pai))
                    .setIntents(new Intent[]{ sendPaiIntent }).build();

            Intent nearbyIntent;
            // The nearby shortcut carries 2 when radar is enabled and 3 otherwise, which
            // handleShortcutIntent maps to two different screens.
            if (SettingsManager.getInstance().isRadarEnabled()) {
                nearbyIntent = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                nearbyIntent.putExtra("shortcuts", 2);
            } else {
                nearbyIntent = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                nearbyIntent.putExtra("shortcuts", 3);
            }
            ShortcutInfo shortcutNearby = new ShortcutInfo.Builder(this, "nearby")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_nearby))
                    .setIntents(new Intent[]{ nearbyIntent }).build();

            Intent scanIntent = new Intent("QrCode", Uri.EMPTY, this, MainTabActivity.class);
            scanIntent.putExtra("shortcuts", 4);
            ShortcutInfo shortcutScan = new ShortcutInfo.Builder(this, "QrCode")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_scan))
                    .setIntents(new Intent[]{ scanIntent }).build();


            List<ShortcutInfo> shortcutList = new ArrayList<>();
            shortcutList.add(shortcutFormPublish);
            shortcutList.add(shortcutPaiPublish);
            shortcutList.add(shortcutNearby);
            shortcutList.add(shortcutScan);
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(shortcutList);
            }
        }

    }

    /**
     * Called only from initData, so a shortcut intent reaching onNewIntent is not routed here. A
     * missing extra reads as -1 and does nothing.
     */
    private void handleShortcutIntent() {
        Intent intent = getIntent();
        int shortcut = intent.getIntExtra("shortcuts", -1);
        switch (shortcut) {
            case 0:
                startActivity(new Intent(MainTabActivity.this, ForumPublishActivity.class));
                break;
            case 1:
                startActivity(new Intent(MainTabActivity.this, PaiPublishActivity.class));
                break;
            case 2:
                startActivity(new Intent(MainTabActivity.this, RadarActivity.class));
                break;
            case 3:
                startActivity(new Intent(MainTabActivity.this, PaiNearActivity.class));
                break;
            case 4:
                startActivity(new Intent(MainTabActivity.this, CaptureActivity.class));
                break;
            default:
                break;
        }
    }

    private void showUmengMessage() {
        if (pendingUmengMessage != null) {
            String push_title = pendingUmengMessage.title;
            String push_message = pendingUmengMessage.text;
            String typeString = null;
            String url = null;
            String zhiding = null;
            // Extras are matched by exact key in lower or upper case. The last matching entry wins
            // because the loop keeps overwriting.
            for (Map.Entry<String, String> entry : pendingUmengMessage.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.equals("type") || key.equals("TYPE")) {
                    android.util.Log.e("type", value);
                    typeString = value;
                } else if (key.equals("") || key.equals("")) {
                    url = value;
                } else if (key.equals("tagname") || key.equals("TAGNAME")) {
                    zhiding = value;
                }
            }
            // Cleared before the dialog is set up, so each message is shown at most once, even if
            // the dialog fails.
            pendingUmengMessage = null;

            // 友盟推送消息提示
            if (umengDialog == null) {
                umengDialog = new UmengDialog(mContext);
            }
            umengDialog.setTitleAndContent(push_title, push_message);
            // Values are copied into finals for the listener. One dialog object is reused, and
            // show is skipped while it is already visible.
            final String type = typeString;
            final String target = url;
            final String tag = zhiding;
            umengDialog.setButtons("", "", new UmengDialog.ButtonClickListener() {
                @Override
                public void onSure(View v) {
                    try {
                        openMessageTarget(type, target, tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(View v) {
                    // Do nothing
                }
            });
            if (!umengDialog.isShowing()) {
                umengDialog.show();
            }
        }
    }

    private UmengDialog umengDialog;

    /**
     * Maps the type codes 10 to 90 to their screens and starts nothing for other codes. A null
     * type, or a non-numeric value for type 90, throws into the caller's catch. Example: type 40
     * passes url as tag_id and the tagname value as tag_name.
     */
    private void openMessageTarget(String type, String url, String zhiding) {
        Intent intent = null;

        // 圈子帖子
        if (type.equals("10")) {
            intent = new Intent(mContext, PostActivity.class);
            intent.putExtra("", "" + url);
        }

        // 首页
        else if (type.equals("20")) {
            intent = new Intent(mContext, StartActivity.class);
        }

        // 动态
        else if (type.equals("30")) {
            Bundle bundle = new Bundle();
            bundle.putString("", "" + url);
            intent = new Intent(mContext, PaiDetailActivity.class);
            intent.putExtras(bundle);
        }

        // 动态标签
        else if (type.equals("40")) {
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", "" + url);
            bundle.putString("tag_name", "" + zhiding);
            intent = new Intent(mContext, PaiTagActivity.class);
            intent.putExtras(bundle);
        }

        // 第三方链接
        else if (type.equals("50")) {
            intent = ScreenUtil.createIntent(mContext, "" + url, null);
        }

        // 消息
        else if (type.equals("60")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent = new Intent(mContext, PaiMessageActivity.class);
            intent.putExtras(bundle);
        }

        // 聊天好友界面
        else if (type.equals("70")) {
            intent = new Intent(mContext, MainTabActivity.class);
            intent.putExtra("should_chat", true);
        }

        // 附近的人
        else if (type.equals("80")) {
            intent = new Intent(mContext, PaiFriendActivity.class);
        }

        // 专题
        else if (type.equals("90")) {
            intent = new Intent(mContext, HomeSpecialTopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("", Integer.parseInt(url));
            intent.putExtras(bundle);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Static, and holds the activity only through a weak reference, so queued messages do not keep
     * it alive. Once the activity is collected, messages are ignored.
     */
    private static class MainHandler extends Handler {
        private WeakReference<MainTabActivity> activityRef;

        public MainHandler(MainTabActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTabActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // 给用户设置别名
                    case 1577:
                        // The user-id alias is registered only when logged in. A failed
                        // registration is logged through the callback.
                        try {
                            if (UserSession.getInstance().isLoggedIn()) {
                                MyApplication.getInstance().getmPushAgent().addAlias("" + UserSession.getInstance()
                                                .getUid(),
                                        "kUMessageAliasTypeUserId", new
                                                UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                if (!isSuccess && message != null) {
                                                    android.util.Log.e(TAG, "addAlias--->" + message);
                                                }
                                            }
                                        });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 给设备设置分组别名
                    case 1578:
                        // Registers the group alias as the absolute value of a random int modulo
                        // 10, so 0 to 9. Example: -27 % 10 is -7, giving 7. The logged number is a
                        // second draw and may differ.
                        try {
                            MyApplication.getInstance().getmPushAgent().addAlias("" + Math.abs(ScreenUtil
                                            .randomInt() % 10),
                                    "groupid", new
                                            UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            if (!isSuccess && message != null) {
                                                android.util.Log.e(TAG, "addAlias--->" + message);
                                            }
                                        }
                                    });
                            LogUtils.logError("", "" + Math.abs(ScreenUtil.randomInt() % 10));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created together with the instance, before initData, so sendInitMessages and the delayed
     * start-up tasks can use it.
     */
    private MainHandler messageHandler = new MainHandler(this);

    /**
     * When the left tab is enabled, this pads the main layout by the status bar height on KitKat
     * or newer, loads the menu fragment and tracks open and close. Dragging is off in both
     * branches, so only showshawdon opens the drawer.
     */
    private void initDragLayout() {
        dragLayout = (DragLayout) findViewById(R.id.dl);
        if (!TabFragmentFactory.leftTabDisabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            }
            if (leftTabFragment == null) {
                leftTabFragment = MyFragment.newInstance(null);
            }
            loadRootFragment(R.id.ll_left_tab, leftTabFragment);
            dragLayout.setDragListener(new DragLayout.DragListener() {

                @Override
                public void onOpen() {
                    isDragOpen = true;
                    StatusBarUtil.setStatusBarDarkIcons(MainTabActivity.this);
                }

                @Override
                public void onClose() {
                    // Closing restores the status bar icon style from is_maintab_status_dark_mode
                    // and marks the current tab fragment visible again.
                    isDragOpen = false;
                    leftTabFragment.onMenuClose();
                    if (ScreenUtil.getBoolRes(R.bool.is_maintab_status_dark_mode)) {
                        StatusBarUtil.setStatusBarLightIcons(MainTabActivity.this);
                    } else {
                        StatusBarUtil.setStatusBarDarkIcons(MainTabActivity.this);
                    }
                    if (getFragmentByIndex(currentTabIndex).isAdded()) {
                        getFragmentByIndex(currentTabIndex).setUserVisibleHint(true);
                    }
                }

                @Override
                public void onDrag(float percent) {
                }

            });
            dragLayout.setIsCanDrag(false);
        } else {
            dragLayout.setIsCanDrag(false);
        }

    }

    /**
     * Updated by the drawer listener. Back handling and onNewIntent read it to decide whether to
     * close the drawer.
     */
    boolean isDragOpen = false;

    /**
     * After a successful data migration, the SDK refreshes the badge, since conversation counts
     * may have changed.
     */
    EMClientListener clientListener = new EMClientListener() {
        @Override
        public void onMigrate2x(boolean success) {
            LogUtils.logError(TAG, "onUpgradeFrom 2.x to 3.x " + (success ? "success" : "fail"));
            if (success) {
                refreshUnreadOnUi();
            }
        }
    };

    private void onUserReady() {

    }

}
