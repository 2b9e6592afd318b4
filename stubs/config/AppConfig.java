// Stand-in for the maker's config.AppConfig: the site's switches as the base setting gives them (the matchmaker's WeChat account and its QR code's address read from it), with plain
// defaults (no base-setting request of its own: requestBaseSetting marks the setting as received), and the
// "@" contacts picked while composing a post.
package config;

import com.pelmevex.app89845.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static final List<Object> atContacts = new ArrayList<>();
    public static final List<Object> atContactIds = new ArrayList<>();
    public static int cityCode;

    private boolean baseSettingLoaded;

    public static AppConfig getInstance() { return instance; }

    public boolean isBaseSettingLoaded() { return baseSettingLoaded; }

    public void requestBaseSetting(BaseSettingCallback callback) {
        baseSettingLoaded = true;
        callback.onBaseSettingReceived(UserSession.getInstance().isLoggedIn());
    }

    public void clearCache() {
        atContacts.clear();
        atContactIds.clear();
    }

    public int getAccountHintType() { return 0; }

    public int getAppType() { return 0; }

    public int getCustomerUid() { return 0; }

    public String getCustomerNickname() { return ""; }

    public String getCustomerAvatar() { return ""; }

    public int getDatingHomeType() { return 0; }

    public int getPublishType() { return 0; }

    public String getQrCodeUrl() { return com.pelmevex.app89845.util.SettingsManager.getInstance().getQrCodeUrl(); }

    public int getRedPacketSwitch() { return 0; }

    public int getSearchType() { return 0; }

    public int getThirdLoginBindType() { return 0; }

    public int getTitleHintType() { return 0; }

    public String getVideoCommentHint() { return ""; }

    public int getWalletType() { return 0; }

    public int getWebChatSwitch() { return 0; }

    public String getWxAccount() { return com.pelmevex.app89845.util.SettingsManager.getInstance().getWxAccount(); }
}
