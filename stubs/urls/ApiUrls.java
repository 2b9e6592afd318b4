// Stand-in for urls.ApiUrls: the web pages the share panel opens, under WebBaseUrls.BASE_URL.
package urls;

public class ApiUrls {

    public static final String THREAD_LINK = "thread-view?tid=";
    public static final String THREAD_MANAGE = "audit-view/thread-manage";
    public static final String INFO_MANAGE = "audit-view/info-manage";

    public static String getUrl(String path) {
        return WebBaseUrls.BASE_URL + path;
    }
}
