// Stand-in for wd.ImageUrlHelper (an R8-renamed package of the maker's utilities): image.ImageUrlUtil.
package wd;

import image.ImageUrlUtil;

public class ImageUrlHelper {
    public static String format(String url) {
        return ImageUrlUtil.formatUrl(url);
    }
}
