/*
 * Adds a full-width view, as tall as the system status bar, to the top of an activity's decor
 * view. It starts hidden, and callers colour it and show it.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Paints a coloured view under a translucent status bar (for API 19-20). */
public class StatusBarTintManager {

    private final View tintView;

    public StatusBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The height comes from the platform dimen status_bar_height. If that dimen is not found,
        // the id is 0 and the view gets height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tintView = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.TOP;
        tintView.setVisibility(View.GONE);
        // Added to the decor view itself, so it sits over the window content rather than inside
        // any layout of the screen.
        decor.addView(tintView, lp);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
