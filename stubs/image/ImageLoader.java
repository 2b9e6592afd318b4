// Stand-in for the maker's image.ImageLoader (a Kotlin object): loads a URL, path, Uri or resource into an
// ImageView through Glide, with ImageOptions.
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    /** The same loader under the name the Kotlin screens use (ImageLoader.instance). */
    public static final ImageLoader instance = INSTANCE;

    protected ImageLoader() {
    }

    /** Loads any Glide model (String, Uri, File, resource id) into the view. */
    public void load(ImageView view, Object model, ImageOptions options) {
        if (options == null) Glide.with(view).load(model).into(view);
        else options.applyTo(Glide.with(view).load(model)).into(view);
    }

    public void load(ImageView view, String url) { load(view, url, null); }

    /** As the Kotlin object is called from Kotlin (ImageLoader.load). */
    public static void load(ImageView view, String url, ImageOptions options) { INSTANCE.load(view, (Object) url, options); }

    public void loadImage(ImageView view, String url) { load(view, url, null); }

    public void loadImage(ImageView view, String url, ImageOptions options) { load(view, url, options); }

    public void loadUrl(ImageView view, String url, ImageOptions options) { load(view, url, options); }

    public void displayUrl(ImageView view, String url, ImageOptions options) { load(view, url, options); }

    public void loadResource(ImageView view, int res) { load(view, res, null); }

    public void loadResource(ImageView view, int res, ImageOptions options) { load(view, res, options); }

    public void displayResource(ImageView view, int res, ImageOptions options) { load(view, res, options); }
}
