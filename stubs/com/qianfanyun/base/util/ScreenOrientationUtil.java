// Stand-in for com.qianfanyun.base.util.ScreenOrientationUtil: shows or hides the status and navigation bars for full-screen video.
package com.qianfanyun.base.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenOrientationUtil {

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setNavigationBarVisible(Activity activity, boolean visible) {
        View d = activity.getWindow().getDecorView();
        int f = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        d.setSystemUiVisibility(visible ? d.getSystemUiVisibility() & ~f : d.getSystemUiVisibility() | f);
    }
}
