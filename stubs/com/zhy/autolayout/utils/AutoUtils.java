// Stand-in for zhy AutoLayout's AutoUtils. It would rescale a view's sizes from the design draft's
// pixels to the screen; the app ships no draft size, so sizes are left as the layout gives them.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {
    private AutoUtils() {
    }

    /** Sizes, margins, paddings and text size of the view: left as laid out. */
    public static void auto(View view) {
    }

    /** Width and height of the view: left as laid out. */
    public static void autoSize(View view) {
    }
}
