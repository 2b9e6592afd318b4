/*
 * Sets up the process at start-up and then serves every screen as a shared store. onCreate records
 * the instance and the application context first, because the static helpers such as
 * getNetworkName and getAppDeviceId read mContext. It then brings up logging, the database, the
 * image pipeline, the chat client, push and location, and last asks for the site settings. Static
 * lists hold picked images and the forum tree; they are cleared and refilled rather than replaced,
 * so lists already handed to screens stay current. A clicked push that arrives before the main
 * screen listens is held and delivered when a MainTabActivity becomes current.
 */
package com.pelmevex.app89845;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.hyphenate.EMCallBack;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.hyphenate.chat.EMClient;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.DatabaseInitializer;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.entity.chat.ResultContactsEntity;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.ResultAllForumEntity;
import com.pelmevex.app89845.event.PushMessageHolder;
import com.pelmevex.app89845.service.LocationService;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.SettingsManager;
import com.wangjing.utilslibrary.ActivityStack;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 应用入口：事件总线、数据库、图片管线、推送与定位，以及各页面共用的状态。
 */
public class MyApplication extends Application {

    /**
     * Preferences file holding the device id and the two notification switches.
     */
    private static final String PREFS = "app_state";

    private static MyApplication instance;
    public static Context mContext;
    public static List<Object> mTags = new ArrayList<>();
    public static boolean pushStatus;
    public static String pushErrStr = "";
    public static String thirdPushToken = "";
    public static String thirdPushTokenErr = "";

    /**
     * These lists are final and shared: callers get the live list, so a change made through one
     * getter is seen by every other reader.
     */
    private static final List<String> mSeletedImg = new ArrayList<>();
    private static final List<String> allImageList = new ArrayList<>();
    private static final List<AddImgTextEntity> forumPTList = new ArrayList<>();
    private static final List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsList = new ArrayList<>();
    private static final List<String> uploadFailedList = new ArrayList<>();
    private static String init_avatar_path;
    private static String sync_avatar_path;
    /**
     * At most one held push; a second click before delivery replaces the first.
     */
    private static PushMessageHolder pendingPush;

    /**
     * Created in onCreate, so it is null until the application has started.
     */
    public LocationService locationService;
    private PushAgent mPushAgent;
    /**
     * Recorded by screens through setCurrentActivity; dealwith_ret launches the login screen from
     * it.
     */
    private BaseActivity currentActivity;
    private boolean openApp;
    private boolean coldStart = true;
    private int screenRealHeight;
    private boolean isAdmin;
    private int isHasSearch;
    private int isJoinMeet;
    private int hasaffair;
    private boolean comressing;
    private ResultContactsEntity.ContactsDataEntity contactsDataEntity;
    private List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;
    private String rewardTxt = "";
    private boolean webViewDebug;
    private List<String> imagPathInPhone = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getInstance and the static helpers work for the set-up
        // below and for every later caller.
        instance = this;
        mContext = getApplicationContext();
        ActivityStack.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        DatabaseInitializer.initDatabase(this);
        if (getApplicationInfo().nativeLibraryDir == null) {
            // 没有本地库目录的宿主（Robolectric）上，图片管线用 Java 解码，不加载 .so
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(getApplicationInfo().nativeLibraryDir == null).build());
        EMClient.getInstance().init(this, null);
        mPushAgent = PushAgent.getInstance(this);
        locationService = new LocationService(getApplicationContext());
        // the site's base setting, whichever screen the app starts on (a link opens a user page without the main screen)
        SettingsManager.getInstance().requestSettings();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static List<String> getmSeletedImg() {
        return mSeletedImg;
    }

    public static void setmSeletedImg(List<String> images) {
        // Clearing before copying replaces the selection outright; a null argument leaves it
        // empty.
        mSeletedImg.clear();
        if (images != null) {
            mSeletedImg.addAll(images);
        }
    }

    public static void removemSeletedImg() {
        mSeletedImg.clear();
    }

    public static List<String> getAllImageList() {
        return allImageList;
    }

    public static List<AddImgTextEntity> getForumPTList() {
        return forumPTList;
    }

    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return parentForumsList;
    }

    public static List<String> getUploadFailedList() {
        return uploadFailedList;
    }

    public void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
        // Refills the cached forum tree in place, so followForumPlate and any holder of
        // getParentForumsList see the new forums.
        parentForumsList.clear();
        parentForumsList.addAll(forums);
    }

    /**
     * 本地同步关注版块：改动已缓存的全部版块中该版块的关注状态。
     */
    public static void followForumPlate(String fid, int favor) {
        for (ResultAllForumEntity.DataEntity.ForumsEntity parent : parentForumsList) {
            // Parents without sub-forums are skipped.
            if (parent.getSubforum() == null) {
                continue;
            }
            for (ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum : parent.getSubforum()) {
                // The numeric fid is compared as text: fid "12" matches a sub-forum whose getFid
                // gives 12. Every match in every parent is updated, not just the first.
                if (String.valueOf(forum.getFid()).equals(fid)) {
                    forum.setIsfavor(favor);
                }
            }
        }
    }

    public static int getNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    public static String getNetworkName() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end in "none", the same as a network
        // that is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi gives "wifi"; any other connected type gives its subtype name, such as "LTE" on a
        // mobile network.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }

    /**
     * 本机安装后生成并保存的设备标识。
     */
    public static String getAppDeviceId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        // The first call creates a random UUID and stores it; later calls return the stored one
        // until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so an immediate second call already reads this id.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String path) {
        init_avatar_path = path;
    }

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String path) {
        sync_avatar_path = path;
    }

    /**
     * 推送消息：交给主页面弹出提示，由用户决定是否打开。
     */
    public static void dealWithUmengMessage(Context context, UMessage message, boolean fromClick) {
        if (fromClick) {
            // The main screen is opened first so that it can subscribe. NEW_TASK lets the start
            // work from a context that is not an activity, and CLEAR_TOP brings back an existing
            // main screen instead of stacking a new one.
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Only a click with no subscriber holds the message back; in every other case it is posted
        // at once, even when nothing is listening.
        if (fromClick && !getBus().hasSubscriberForEvent(PushMessageHolder.class)) {
            pendingPush = new PushMessageHolder(message);  // the app was closed: the main screen hears it as it shows
        } else {
            getBus().post(new PushMessageHolder(message));
        }
    }

    /**
     * 服务器返回的登录状态码：登录失效时清除本地用户并打开登录页。
     */
    public void dealwith_ret(int ret) {
        switch (ret) {
            // Codes 401, 2005, 2006 and 2007 end the local session; every other code is ignored.
            case 401:
            case 2005:
            case 2006:
            case 2007:
                UserSession.getInstance().clearUser();
                // The login screen starts from the current activity when one is recorded,
                // otherwise from the application.
                IntentLauncher.openLogin(currentActivity != null ? currentActivity : this);
                break;
            default:
                break;
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
        // The flag goes straight to the chat client's logout, and callBack receives its result.
        EMClient.getInstance().logout(unbindDeviceToken, callBack);
    }

    public PushAgent getmPushAgent() {
        return mPushAgent;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
        // Delivers the held push once, when a MainTabActivity becomes current, then drops it so it
        // is not posted again.
        if (activity instanceof MainTabActivity && pendingPush != null) {
            getBus().post(pendingPush);
            pendingPush = null;
        }
    }

    public boolean isOpenApp() {
        return openApp;
    }

    public void setOpenApp(boolean openApp) {
        this.openApp = openApp;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public int getScreenRealHeight() {
        return screenRealHeight;
    }

    public void setScreenRealHeight(int height) {
        screenRealHeight = height;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        // Only 1 means admin; 0 or any other value gives false.
        this.isAdmin = isAdmin == 1;
    }

    public void setIsHasSearch(int isHasSearch) {
        this.isHasSearch = isHasSearch;
    }

    public int getIsHasSearch() {
        return isHasSearch;
    }

    public void setIsJoinMeet(int isJoinMeet) {
        this.isJoinMeet = isJoinMeet;
    }

    public int getHasaffair() {
        return hasaffair;
    }

    public boolean isComressing() {
        return comressing;
    }

    public void setComressing(boolean comressing) {
        this.comressing = comressing;
    }

    public ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsDataEntity;
    }

    public void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity entity) {
        contactsDataEntity = entity;
    }

    public List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return groupEntityList;
    }

    public void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        groupEntityList = list;
    }

    public String getRewardTxt() {
        return rewardTxt;
    }

    public void setRewardTxt(String rewardTxt) {
        this.rewardTxt = rewardTxt;
    }

    public boolean isWebViewDebug() {
        return webViewDebug;
    }

    public void setWebViewDebug(boolean debug) {
        webViewDebug = debug;
    }

    public void enableNotificationSound(boolean enable) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("notification_sound", enable).apply();
    }

    public void enableNotificationVibrate(boolean enable) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("notification_vibrate", enable).apply();
    }

    public boolean isNotificaitonSoundEnable() {
        // Both notification switches read true until they are first set.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("notification_sound", true);
    }

    public boolean isNotificaitonVibrateEnable() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("notification_vibrate", true);
    }

    public List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public void setImagPathInPhone(List<String> paths) {
        // Stores the caller's list itself, so later changes the caller makes to it show here too.
        imagPathInPhone = paths;
    }
}
