// Stand-in for the maker's imageloader.ImageLoader: the same Glide-backed loader as image.ImageLoader.
package imageloader;

import android.widget.ImageView;

public class ImageLoader {
    public static final image.ImageLoader INSTANCE = image.ImageLoader.INSTANCE;

    private ImageLoader() {
    }

    /** Static, as the Kotlin object is called from Kotlin (ImageLoader.loadImage); Java reaches the loader through INSTANCE. */
    public static void loadImage(ImageView view, String url, image.ImageOptions options) { INSTANCE.loadImage(view, url, options); }
}
