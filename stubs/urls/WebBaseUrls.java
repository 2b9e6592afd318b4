// Stand-in for urls.WebBaseUrls: the base of the site's web pages: the app's base URL setting.
package urls;

public class WebBaseUrls {

    public static final String BASE_URL = com.pelmevex.app89845.util.AppConfig.getInstance().getBaseUrl();
}
