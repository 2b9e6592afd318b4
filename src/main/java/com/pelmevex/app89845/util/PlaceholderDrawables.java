package com.pelmevex.app89845.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pelmevex.app89845.R;

/**
 * Placeholders of images still loading: seven light greys, picked by position or at random;
 * and the names and fragment tags of the topic screen's two pages.
 */
public class PlaceholderDrawables {

    private static final int[] COLORS = {0xFFEEEEEE, 0xFFE3E3E3, 0xFFF7F7F7, 0xFFDDDDDD, 0xFFEEEEEE, 0xFFE3E3E3, 0xFFF7F7F7};

    public static final Drawable[] drawables = new Drawable[COLORS.length];

    public static final Drawable[] DRAWABLES = drawables;

    /** The same seven colours as colour resources, for setBackgroundResource. */
    public static final int[] backgrounds = {R.color.grey_image_default_bg, R.color.color_e3e3e3, R.color.color_f7f7f7,
            R.color.color_ddddddd, R.color.grey_image_default_bg, R.color.color_e3e3e3, R.color.color_f7f7f7};

    static {
        for (int i = 0; i < COLORS.length; i++) {
            drawables[i] = new ColorDrawable(COLORS[i]);
        }
    }

    public static class PageNames {
        public static final String hot = "topic_hot";
        public static final String newest = "topic_new";
    }

    public static class PageConfig {
        public static final String TAG_HOT = "tag_topic_hot";
        public static final String TAG_NEW = "tag_topic_new";
    }
}
