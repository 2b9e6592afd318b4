// Stand-in for com.wangjing.utilslibrary.ViewUtil: rounded solid (and stroked) backgrounds as GradientDrawables.
package com.wangjing.utilslibrary;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtil {
    public static void setRoundBackground(View view, int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        view.setBackground(d);
    }

    public static void setStrokeRoundBackground(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        d.setStroke(strokeWidth, strokeColor);
        view.setBackground(d);
    }
}
