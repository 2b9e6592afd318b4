// Stand-in for com.qianfanyun.base.util.AvatarLoader: loads an avatar (round) or a picture into an ImageView through Glide (a Kotlin object).
package com.qianfanyun.base.util;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AvatarLoader {

    public static final AvatarLoader INSTANCE = new AvatarLoader();
    public static final AvatarLoader instance = INSTANCE;

    public void load(ImageView view, Object model) {
        Glide.with(view).load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void loadAvatar(ImageView view, Object model) { load(view, model); }

    /** As the Kotlin object is called from Kotlin: an avatar, with a placeholder (if given) while it loads or when it fails. */
    public static void loadAvatar(ImageView view, Object model, int... placeholder) {
        RequestOptions options = RequestOptions.circleCropTransform();
        for (int res : placeholder) {
            options = options.placeholder(res).error(res);
        }
        Glide.with(view).load(model).apply(options).into(view);
    }

    public void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
