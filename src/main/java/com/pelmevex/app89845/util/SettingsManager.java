/*
 * Holds the site settings as one JSON object, both in memory and in the private preferences file
 * under KEY_SETTING. The constructor restores that object at start. requestSettings fetches a
 * fresh copy and saveSettings stores it in both places, while clearSettings empties both. The many
 * getters read single keys and fall back to a fixed default when nothing is loaded or the key is
 * absent or malformed. Only one listener is kept, and the loading flag stops a second request from
 * starting while one is in flight.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.squareup.okhttp.Request;

/**
 * The site's settings from the server's home/base-setting, kept as JSON in SharedPreferences
 * so they hold across starts. Screens that need them register a SettingsListener: it is told at
 * once when the settings are loaded, else after they are fetched.
 */
public class SettingsManager {

    /**
     * Receives true when settings were already loaded or a fetch came back with ret 0 and a data
     * object; otherwise it receives false.
     */
    public interface SettingsListener {
        void onBaseSettingSucceed(boolean succeed);
    }

    private static final String PREFS = "settings_manager";
    private static final String KEY_SETTING = "base_setting";
    private static SettingsManager instance;

    /**
     * Only one listener is kept, so setting another replaces the first. The answer goes to
     * whichever listener is set when it arrives, not necessarily the one that started the request.
     */
    private SettingsListener listener;
    /**
     * Null means nothing is loaded, and every getter then returns its default.
     */
    private JSONObject setting;
    /**
     * True from the start of a request until its success or error callback; requestSettings
     * returns at once while it is set.
     */
    private boolean loading;
    private final MyApplication app = MyApplication.getInstance();

    /** One per app start: a host that starts the app again in the same process gets a fresh one. */
    public static synchronized SettingsManager getInstance() {
        // A new application object means a new start, so the cached instance is dropped and the
        // preferences are read again.
        if (instance == null || instance.app != MyApplication.getInstance()) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
        // Stored text that fails to parse leaves setting null, so the first listener triggers a
        // fetch instead of reading broken data.
        String json = prefs().getString(KEY_SETTING, null);
        if (json != null) {
            try {
                setting = JSON.parseObject(json);
            } catch (Exception e) {
                setting = null;
            }
        }
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- loading ----

    public void setSettingsListener(SettingsListener listener) {
        this.listener = listener;
        // A null listener only empties the slot; no fetch starts.
        if (listener == null) return;
        // Already loaded settings are reported at once and not re-fetched; a newer copy needs one
        // of the refresh methods.
        if (setting != null) {
            listener.onBaseSettingSucceed(true);
        } else {
            requestSettings();
        }
    }

    public void setListener(SettingsListener listener) { setSettingsListener(listener); }

    public void setBaseSettingListener(SettingsListener listener) { setSettingsListener(listener); }

    /**
     * Unlike setSettingsListener, this always asks the server even when settings are already
     * stored.
     */
    public void loadSettings(SettingsListener listener) {
        this.listener = listener;
        requestSettings();
    }

    /** Fetches home/base-setting, stores it and tells the listener how it went. */
    public void requestSettings() {
        if (loading) return;
        loading = true;
        new FeedApi<JSONObject>().fetchFeedHot(new BaseResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                loading = false;
                // For example, {"ret":0,"data":{...}} is stored and reported true. {"ret":1}, or a
                // reply without a data object, reports false and keeps the settings already held.
                boolean ok = response != null && response.getIntValue("ret") == 0 && response.getJSONObject("data") != null;
                if (ok) {
                    saveSettings(response.getJSONObject("data"));
                }
                notifyListener(ok);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                loading = false;
                // A failed request leaves the stored settings unchanged.
                notifyListener(false);
            }
        });
    }

    private void notifyListener(boolean ok) {
        if (listener != null) {
            listener.onBaseSettingSucceed(ok);
        }
    }

    public void refresh() { requestSettings(); }

    public void reload() { requestSettings(); }

    public void reloadSettings() { requestSettings(); }

    public void refreshSettings() { requestSettings(); }

    public void refreshAppSettings() { requestSettings(); }

    public void refreshUserInfo() { requestSettings(); }

    public void refreshBindInfo() { requestSettings(); }

    public void markAvatarUpdated() { requestSettings(); }

    /**
     * The settings are cleared first, so getters return defaults until the answer arrives; if the
     * request fails they stay cleared.
     */
    public void onAccountSwitched() { reset(); requestSettings(); }

    /** Stores the data part of a base-setting answer (any entity that holds it). */
    public void saveSettings(Object data) {
        // data must convert to a JSON object, such as an entity, a map or a JSONObject; something
        // that converts to a list fails this cast. apply writes the preferences in the background.
        setting = (JSONObject) JSON.toJSON(data);
        prefs().edit().putString(KEY_SETTING, setting.toJSONString()).apply();
    }

    public void saveBaseSetting(Object data) { saveSettings(data); }

    public void setBaseSettingData(Object data) { saveSettings(data); }

    public void setSettingData(Object data) { saveSettings(data); }

    /** Forgets the settings, e.g. on logout, so the next screen fetches them again. */
    public void clearSettings() {
        setting = null;
        // Removing the key too means the next app start also begins empty and fetches.
        prefs().edit().remove(KEY_SETTING).apply();
    }

    public void reset() { clearSettings(); }

    public void resetUserSettings() { clearSettings(); }

    // ---- the settings as an entity ----

    public BaseSettingDataEntity getBaseSetting() {
        // Builds a new entity from the JSON on every call, so changes made to the returned object
        // are not written back.
        return setting == null ? null : JSON.toJavaObject(setting, BaseSettingDataEntity.class);
    }

    public BaseSettingDataEntity getBaseSettingData() { return getBaseSetting(); }

    public BaseSettingDataEntity getBaseSettingEntity() { return getBaseSetting(); }

    public BaseSettingDataEntity getSettings() { return getBaseSetting(); }

    public BaseSettingDataEntity getSettingsEntity() { return getBaseSetting(); }

    public BaseSettingDataEntity getConfig() { return getBaseSetting(); }

    /** The stored settings as JSON text; empty before the first load. */
    public String getCachedSetting() {
        // Callers get an empty string, never null, when nothing is loaded.
        return setting == null ? "" : setting.toJSONString();
    }

    // ---- single values ----

    private String str(String key, String def) {
        // A value that is missing or null gives def; a number stored under the key comes back as
        // its text, e.g. 80 gives "80".
        String v = setting == null ? null : setting.getString(key);
        return v == null ? def : v;
    }

    private int num(String key, int def) {
        try {
            // Text that is not a number makes getInteger throw, and the catch then returns def;
            // e.g. "abc" gives def.
            Integer v = setting == null ? null : setting.getInteger(key);
            return v == null ? def : v;
        } catch (Exception e) {
            return def;
        }
    }

    /** 0 when accounts are phone numbers (phone registration open), 1 when they are email. */
    public int getAccountType() {
        // An absent key or 1 gives 0 (phone); any other value, e.g. 0, gives 1 (email).
        return num("open_phone_reg", 1) == 1 ? 0 : 1;
    }

    public String getGoldName() { return str("gold_name", "金币"); }

    public int getMaxAttachmentCount() { return num("max_attachment", 9); }

    public int getMaxImageCount() { return num("max_image", 9); }

    public int getMaxSelectImages() { return getMaxImageCount(); }

    public String getImageQuality() { return str("image_quality", "80"); }

    public String getVideoQuality() { return str("video_quality", "80"); }

    public String getForumSortType() { return str("forum_sort_type", ""); }

    public int getRewardSwitch() { return num("reward_switch", 0); }

    public int getChatType() { return num("chat_type", 0); }

    public String getChatDisabledMessage() { return str("chat_disabled_message", ""); }

    public int getOpenNational() { return num("open_national", 0); }

    public int getNationalMode() { return getOpenNational(); }

    public int getLoginMode() { return getAccountType(); }

    public int getBindMode() { return num("bind_mode", 0); }

    public int getThirdLoginBindMode() { return num("third_login_bind_mode", 0); }

    public int getBlockStyle() { return num("block_style", 0); }

    public int getFriendType() { return num("friend_type", 0); }

    public String getFriendUrl() { return str("friend_url", ""); }

    public String getWxAccount() { return str("wx_account", ""); }

    public String getQrCodeUrl() { return str("qr_code_url", ""); }

    public int getCreateGroupSwitch() { return num("create_group_switch", 0); }

    public String getSearchUrl() { return str("search_url", ""); }

    public String getLoginToken() { return str("login_token", ""); }

    public String getEasemob() { return str("easemob", ""); }

    public int getRenameStatus() { return num("rename_status", 0); }

    public String getRenameUrl() { return str("rename_url", ""); }

    public int getProfileGuideStatus() { return num("profile_guide_status", 1); }

    public int getForumMode() { return num("forum_mode", 0); }

    public String getDefaultFid() { return str("default_fid", ""); }

    public String getDefaultForumId() { return getDefaultFid(); }

    public String getDefaultFname() { return str("default_fname", ""); }

    public String getDefaultForumName() { return getDefaultFname(); }

    public String getFeedbackFid() { return str("feedback_fid", ""); }

    public String getFeedbackFname() { return str("feedback_fname", ""); }

    public int getHotTopicCount() { return num("hot_topic_count", 0); }

    public float getMinRecharge() {
        try {
            // The value is read as text and then parsed, e.g. "9.9" gives 9.9f. Unparsable text
            // gives 0, as does an absent key through the "0" default.
            return Float.parseFloat(str("min_recharge", "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public String getWalletUrl() { return str("wallet_url", ""); }

    /**
     * Only the exact value 1 enables the radar; 2 or an absent key disables it.
     */
    public boolean isRadarEnabled() { return num("open_radar", 0) == 1; }

    /** 1 selects the X5 web view screens; anything else the system web view. */
    public int getWebViewType() { return num("webview_type", 0); }

    public int getWebviewCoreType() { return getWebViewType(); }

    /** The login pages' look: "1" plain, else over the background picture login_bg. */
    public String getLoginStyle() { return str("login_style", "1"); }

    public String getLoginBackground() { return str("login_bg", ""); }

    public String getPrivacyUrl() { return str("privacy_url", ""); }

    public String getServiceUrl() { return str("service_url", ""); }

    public String getSiteDomain() { return str("site_domain", ""); }

    public String getCachedDomain() { return getSiteDomain(); }

    /**
     * The cookie domain is always the site domain.
     */
    public String getCookieDomain() { return getSiteDomain(); }

    public String getCookiePrefix() { return str("cookie_prefix", ""); }

    public String getCookieToken() { return str("cookie_token", ""); }
}
