/*
 * Wraps one SharedPreferences file with typed getters and setters; the single instance is created
 * lazily from the application context and shared through getInstance. Every setter writes with
 * apply, so later reads see the new value at once while the disk write happens in the background.
 * Missing ints and longs read as 0 and missing strings as the given default, while booleans use
 * per-key defaults. Several pairs of methods share one key, so writing through one changes what
 * the other returns.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;

/**
 * 应用配置：保存在 SharedPreferences "app_config" 中（启动广告缓存、首次启动、各开关与草稿）。
 * 服务器地址 getBaseUrl()：系统属性 app89845.base_url（测试与启动命令用它指向本机的后端替身）优先，
 * 其次是 setBaseUrl 保存的地址，最后是资源 R.string.host。
 */
public class AppConfig {

    /**
     * This property is read on every getBaseUrl call, so setting it at runtime takes effect
     * without a restart.
     */
    public static final String BASE_URL_PROPERTY = "app89845.base_url";

    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot each build an instance on first use. It relies on
     * MyApplication.getInstance() already holding the application.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(MyApplication.getInstance());
        }
        return instance;
    }

    public String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, the same as a missing one.
        if (url == null || url.isEmpty()) {
            url = prefs.getString("base_url", MyApplication.getInstance().getString(R.string.host));
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Saved under base_url, but ignored while the system property is set.
     */
    public void setBaseUrl(String url) { putString("base_url", url); }

    public String getString(String key, String def) { return prefs.getString(key, def); }
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    public void putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); }
    /**
     * getLong takes no default, so a missing key reads as 0.
     */
    public long getLong(String key) { return prefs.getLong(key, 0L); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    /**
     * The int and boolean accessors are private, so those values are reached only through the
     * named methods below.
     */
    private int getInt(String key) { return prefs.getInt(key, 0); }
    private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    private boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    private void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /** 退出登录时清除与用户有关的缓存。 */
    public void clearCache() {
        // Only these six keys are removed. Others, such as forum_tag, publish_title, post_in_db_id
        // and all the flags, stay.
        prefs.edit().remove("forum_draft").remove("sort_type_json").remove("classify_info_json")
                .remove("audio_path").remove("audio_time").remove("video_path").apply();
    }

    // 启动广告（MainTabActivity 缓存，StartActivity 显示）
    public String getAdDirect() { return getString("ad_direct", ""); }
    public void setAdDirect(String v) { putString("ad_direct", v); }
    public String getAdAttachUrl() { return getString("ad_attach_url", ""); }
    public void setAdAttachUrl(String v) { putString("ad_attach_url", v); }
    public int getAdShowTime() { return getInt("ad_show_time"); }
    public void setAdShowTime(int v) { putInt("ad_show_time", v); }
    public int getAdFullScreen() { return getInt("ad_full_screen"); }
    public void setAdFullScreen(int v) { putInt("ad_full_screen", v); }
    public int getAdIsAd() { return getInt("ad_is_ad"); }
    public void setAdIsAd(int v) { putInt("ad_is_ad", v); }
    /**
     * The ad start and end times read as 0 until they are set.
     */
    public long getAdStartTime() { return getLong("ad_start_time"); }
    public void setAdStartTime(long v) { putLong("ad_start_time", v); }
    public long getAdEndTime() { return getLong("ad_end_time"); }
    public void setAdEndTime(long v) { putLong("ad_end_time", v); }
    public int getAdType() { return getInt("ad_type"); }
    public void setAdType(int v) { putInt("ad_type", v); }
    /**
     * isShowAd and setAdShown share the key ad_shown, which reads false until set.
     */
    public boolean isShowAd() { return getBoolean("ad_shown", false); }
    public void setAdShown(boolean v) { putBoolean("ad_shown", v); }
    /**
     * Reads last_ad_date, the same key setLastAdDate writes.
     */
    public String getLastOpenDate() { return getString("last_ad_date", ""); }
    public void setLastAdDate(String v) { putString("last_ad_date", v); }

    /**
     * first_launch and first_load both default to true, so a fresh install reads as first until
     * the flag is set to false.
     */
    public boolean isFirstLaunch() { return getBoolean("first_launch", true); }
    public void setFirstLaunch(boolean v) { putBoolean("first_launch", v); }
    public boolean isFirstLoad() { return getBoolean("first_load", true); }
    public boolean isOpenAppFlag() { return getBoolean("open_app_flag", false); }
    public void setOpenAppFlag(boolean v) { putBoolean("open_app_flag", v); }
    public boolean isApkReady() { return getBoolean("apk_ready", false); }
    public void setApkReady(boolean v) { putBoolean("apk_ready", v); }
    public void setNeedRestart(boolean v) { putBoolean("need_restart", v); }
    public void setHappyDns(boolean v) { putBoolean("happy_dns", v); }
    public void setUseX5Core(boolean v) { putBoolean("use_x5", v); }
    /**
     * isShowSearch and isSearchMode read the same has_search key, which setHasSearch writes.
     */
    public boolean isShowSearch() { return getBoolean("has_search", false); }
    public boolean isSearchMode() { return getBoolean("has_search", false); }
    public void setHasSearch(boolean v) { putBoolean("has_search", v); }
    public boolean isKeepLocalOrder() { return getBoolean("keep_local_order", false); }
    public boolean isBaseSettingLoaded() { return getBoolean("base_setting_loaded", false); }

    // 服务器开关与类型（基础设置）
    public int getAccountHintType() { return getInt("account_hint_type"); }
    /**
     * These server switches read 0 when never stored, and the string settings in this group read
     * as empty.
     */
    public int getAppType() { return getInt("app_type"); }
    public int getColumnIsOpen() { return getInt("column_is_open"); }
    public void setColumnIsOpen(int v) { putInt("column_is_open", v); }
    public int getDatingHomeType() { return getInt("dating_home_type"); }
    public int getPublishType() { return getInt("publish_type"); }
    public int getRedPacketSwitch() { return getInt("red_packet_switch"); }
    public int getSearchType() { return getInt("search_type"); }
    public int getThemeType() { return getInt("theme_type"); }
    public int getThirdLoginBindType() { return getInt("third_login_bind_type"); }
    public int getTitleHintType() { return getInt("title_hint_type"); }
    public int getWalletType() { return getInt("wallet_type"); }
    public int getWebChatSwitch() { return getInt("web_chat_switch"); }
    public String getVideoCommentHint() { return getString("video_comment_hint", ""); }
    public String getQrCodeUrl() { return getString("qr_code_url", ""); }
    public String getWxAccount() { return getString("wx_account", ""); }
    public int getCustomerUid() { return getInt("customer_uid"); }
    public String getCustomerNickname() { return getString("customer_nickname", ""); }
    public String getCustomerAvatar() { return getString("customer_avatar", ""); }
    public String getAuthKey() { return getString("auth_key", ""); }

    // 提示与小红点
    public boolean isPayTipShown() { return getBoolean("pay_tip_shown", false); }
    public void setShareTipShown(boolean v) { putBoolean("share_tip_shown", v); }
    /**
     * Unlike the other tips, radar_tip_needed defaults to true.
     */
    public boolean isRadarTipNeeded() { return getBoolean("radar_tip_needed", true); }
    public void setRadarTipNeeded(boolean v) { putBoolean("radar_tip_needed", v); }
    public boolean isRedPacketGuideHidden() { return getBoolean("red_packet_guide_hidden", false); }
    public void setRedPacketGuideHidden(boolean v) { putBoolean("red_packet_guide_hidden", v); }
    public boolean isRedPacketShown() { return getBoolean("red_packet_shown", false); }
    public void setRedPacketShown(boolean v) { putBoolean("red_packet_shown", v); }
    public boolean isRedPointRead() { return getBoolean("red_point_read", false); }
    public void setRedPointRead(boolean v) { putBoolean("red_point_read", v); }
    public boolean isRewardDotShown() { return getBoolean("reward_dot_shown", false); }
    public void setRewardDotShown(boolean v) { putBoolean("reward_dot_shown", v); }
    public int getSyncTipState() { return getInt("sync_tip_state"); }
    public void setSyncTipState(int v) { putInt("sync_tip_state", v); }

    // 定位与视频
    public boolean isGpsAskedOnce() { return getBoolean("gps_asked_once", false); }
    /**
     * gps_rationale_enabled and video_enabled default to true, while gps_asked_once defaults to
     * false.
     */
    public boolean isGpsRationaleEnabled() { return getBoolean("gps_rationale_enabled", true); }
    public void setGpsRationaleEnabled(boolean v) { putBoolean("gps_rationale_enabled", v); }
    public void setLocationEnabled(boolean v) { putBoolean("location_enabled", v); }
    public void setCityName(String v) { putString("city_name", v); }
    public void setWeatherCity(String v) { putString("weather_city", v); }
    public boolean isVideoEnabled() { return getBoolean("video_enabled", true); }
    public void setVideoEnabled(boolean v) { putBoolean("video_enabled", v); }

    // 发帖草稿与录音、录像
    public String getAudioPath() { return getString("audio_path", ""); }
    public void setAudioPath(String v) { putString("audio_path", v); }
    public int getAudioTime() { return getInt("audio_time"); }
    public void setAudioTime(int v) { putInt("audio_time", v); }
    /**
     * getAttachTime reads audio_time, the same value getAudioTime returns.
     */
    public int getAttachTime() { return getInt("audio_time"); }
    public String getVideoPath() { return getString("video_path", ""); }
    public void setVideoPath(String v) { putString("video_path", v); }
    public String getSortTypeJson() { return getString("sort_type_json", ""); }
    public void setSortTypeJson(String v) { putString("sort_type_json", v); }
    public void setClassifyInfoJson(String v) { putString("classify_info_json", v); }
    public void setForumDraft(String v) { putString("forum_draft", v); }
    public void setForumTag(String v) { putString("forum_tag", v); }
    public void setPublishTitle(String v) { putString("publish_title", v); }
    public boolean needClearDrafts() { return getBoolean("need_clear_drafts", false); }
    public void setNeedClearDrafts(boolean v) { putBoolean("need_clear_drafts", v); }
    /**
     * getLatestPublishDbId and getPublishEntityId both read post_in_db_id, which setPostInDbId
     * writes, and return 0 when it is unset.
     */
    public long getLatestPublishDbId() { return getLong("post_in_db_id"); }
    public long getPublishEntityId() { return getLong("post_in_db_id"); }
    public void setPostInDbId(long v) { putLong("post_in_db_id", v); }
    /**
     * setLastAuthorId and setPostAuthorUid write the same post_author_uid key, so the later call
     * wins.
     */
    public void setLastAuthorId(int v) { putInt("post_author_uid", v); }
    public void setPostAuthorUid(int v) { putInt("post_author_uid", v); }
    /**
     * saveScrollY and setWebviewScrollY both write webview_scroll_y.
     */
    public void saveScrollY(int v) { putInt("webview_scroll_y", v); }
    public void setWebviewScrollY(int v) { putInt("webview_scroll_y", v); }
}
