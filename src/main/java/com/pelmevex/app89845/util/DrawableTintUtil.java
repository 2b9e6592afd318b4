/*
 * Returns a tinted drawable sized to the source's intrinsic width and height, using DrawableCompat
 * so the tint also works on older API levels.
 */
package com.pelmevex.app89845.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {
    public static Drawable tintDrawable(final Drawable drawable, final int color) {
        Drawable.ConstantState state = drawable.getConstantState();
        // Copying from the constant state and then calling mutate keeps the tint from reaching
        // other drawables that share that state; with no constant state, the given drawable itself
        // is wrapped and mutated.
        Drawable d =
                DrawableCompat.wrap(state == null ? drawable : state.newDrawable()).mutate();

        d.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        DrawableCompat.setTint(d, color);

        return d;
    }
}
