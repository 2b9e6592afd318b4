package com.pelmevex.app89845.easemob.video;

import android.os.Build;

/**
 * The platform levels the video picker's grid checks.
 */
public class ImageLoadHelper {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
