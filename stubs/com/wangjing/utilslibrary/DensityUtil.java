// Stand-in for com.wangjing.utilslibrary.DensityUtil: dp to px and the screen's size from the display metrics.
package com.wangjing.utilslibrary;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether this process runs 64-bit. */
    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
