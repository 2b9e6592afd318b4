// Stand-in for com.qianfanyun.base.util.TintUtil: a drawable tinted with a colour.
package com.qianfanyun.base.util;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtil {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) return null;
        Drawable d = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) { return tint(drawable, color); }
}
