// Stand-in for the maker's config.BaseSettingCallback: told when the base setting has been received.
package config;

public interface BaseSettingCallback {
    void onBaseSettingReceived(boolean isLogin);
}
