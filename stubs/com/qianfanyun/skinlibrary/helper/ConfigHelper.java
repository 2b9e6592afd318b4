// Stand-in for com.qianfanyun.skinlibrary.helper.ConfigHelper: the skin's main colour (the theme's accent colour) and its icons (plain shapes in that colour).
package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

public class ConfigHelper {

    public static int getColorMainInt(Context context) {
        TypedValue v = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, v, true) && v.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && v.type <= TypedValue.TYPE_LAST_COLOR_INT) return v.data;
        return 0xFF2B7BF7;
    }

    private static Drawable icon(Context context, int alpha) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor((getColorMainInt(context) & 0x00ffffff) | (alpha << 24));
        d.setSize(96, 96);
        return d;
    }

    public static Drawable getChatTodayHotDrawable(Context context) { return icon(context, 0xff); }

    public static Drawable getChatWalletDrawable(Context context) { return icon(context, 0xe0); }

    public static Drawable getChatCommentDrawable(Context context) { return icon(context, 0xc0); }

    public static Drawable getChatLikeDrawable(Context context) { return icon(context, 0xa0); }

    public static Drawable getChatAtDrawable(Context context) { return icon(context, 0x80); }

    public static Drawable getGoLoginDrawable(Context context) { return icon(context, 0x60); }

    /** The name shown for anonymous posting. */
    public static String getAnonymous(Context context) { return "匿名"; }
}
