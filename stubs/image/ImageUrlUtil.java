// Stand-in for image.ImageUrlUtil: the maker's picture address helper; the maker's CDN resizing parameters are not added
// here, so an address is used as given (a missing one as empty).
package image;

public class ImageUrlUtil {
    public static String formatUrl(String url) {
        return url == null ? "" : url;
    }
}
