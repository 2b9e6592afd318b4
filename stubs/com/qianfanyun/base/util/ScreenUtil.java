// Stand-in for com.qianfanyun.base.util.ScreenUtil: the screen's height in pixels.
package com.qianfanyun.base.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
