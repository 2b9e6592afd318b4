// Stand-in for urls.WebBaseUrls (TODO): members written from its callers.
package urls;

public class WebBaseUrls {
}
