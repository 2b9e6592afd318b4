// Stand-in for config.UrlConfig: the base URL of the app's services: the app's base URL setting.
package config;

public class UrlConfig {

    public static String getBaseUrl() {
        return com.pelmevex.app89845.util.AppConfig.getInstance().getBaseUrl();
    }
}
