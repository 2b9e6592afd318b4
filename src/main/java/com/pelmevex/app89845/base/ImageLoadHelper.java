package com.pelmevex.app89845.base;

import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/** Version checks for image code, and loading an image URL into a view without the cache. */
public class ImageLoadHelper {

    private static ImageLoadHelper instance;

    public static synchronized ImageLoadHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoadHelper();
        }
        return instance;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Loads url afresh each time (a captcha changes on every load). */
    public void load(ImageView view, String url) {
        Uri uri = Uri.parse(url);
        if (view instanceof SimpleDraweeView) {
            Fresco.getImagePipeline().evictFromCache(uri);
            ((SimpleDraweeView) view).setImageURI(uri);
        } else {
            view.setImageURI(uri);
        }
    }
}
