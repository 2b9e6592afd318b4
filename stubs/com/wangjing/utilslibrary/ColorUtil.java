// Stand-in for com.wangjing.utilslibrary.ColorUtil (a Kotlin object): colours with a changed alpha.
package com.wangjing.utilslibrary;

public class ColorUtil {
    public static final ColorUtil INSTANCE = new ColorUtil();

    /** alpha in 0..1 replaces the colour's own alpha. */
    public int alphaColor(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00ffffff) | (a << 24);
    }

    /** alpha in 0..1 scales the colour's own alpha. */
    public int applyAlpha(int color, float alpha) {
        int a = Math.round((color >>> 24) * Math.max(0f, Math.min(1f, alpha)));
        return (color & 0x00ffffff) | (a << 24);
    }
}
