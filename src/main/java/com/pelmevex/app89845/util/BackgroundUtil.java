package com.pelmevex.app89845.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The login pages' background picture: the site setting's login_bg, none without one.
 */
public class BackgroundUtil {

    public static void loadBackground(ImageView view) {
        String url = SettingsManager.getInstance().getLoginBackground();
        if (!StringUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}
