// Stand-in for the maker's image loader under the R8-renamed package h8: loads a URL or Uri into an ImageView
// through image.ImageLoader (Glide).
package h8;

import android.net.Uri;
import android.widget.ImageView;

public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public void loadFromUrl(ImageView view, String url, image.ImageOptions options) {
        image.ImageLoader.INSTANCE.load(view, url, options);
    }

    public void loadFromUri(ImageView view, Uri uri, image.ImageOptions options) {
        image.ImageLoader.INSTANCE.load(view, uri, options);
    }
}
