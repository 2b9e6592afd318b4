/*
 * Narrows the selection indicator of a TabLayout, which spans each tab, by resizing the tabs. Each
 * tab view in the layout's first child strip loses its padding and gets an equal-weight width plus
 * left and right margins converted from dp.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator by giving each tab a left and right margin (dp).
 */
public class IndicatorUtils {

    public static void setIndicator(Context context, TabLayout tabLayout, int leftDp, int rightDp) {
        // A TabLayout with no children has no tab strip yet, so nothing is changed.
        if (tabLayout.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int left = ScreenUtil.dp2px(context, leftDp);
        int right = ScreenUtil.dp2px(context, rightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally, and the margins then inset each tab:
            // 10 dp on each side at density 3 gives 30 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
