// Stand-in for the maker's image loader under the R8-renamed package h8: image.ImageLoader (Glide) with its loads of
// a URL or Uri.
package h8;

import android.net.Uri;
import android.widget.ImageView;

public class ImageLoader extends image.ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public void loadFromUrl(ImageView view, String url, image.ImageOptions options) {
        image.ImageLoader.INSTANCE.load(view, url, options);
    }

    public void loadFromUri(ImageView view, Uri uri, image.ImageOptions options) {
        image.ImageLoader.INSTANCE.load(view, uri, options);
    }
}
