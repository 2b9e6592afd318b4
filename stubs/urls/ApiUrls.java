// Stand-in for urls.ApiUrls (TODO): members written from its callers.
package urls;

public class ApiUrls {
}
