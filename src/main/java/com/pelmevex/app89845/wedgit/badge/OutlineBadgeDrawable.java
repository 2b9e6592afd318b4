/*
 * Outlined badge whose text and 1dp border share one colour. The colour is parsed from a hex
 * string without '#', with black used when the string is empty.
 */
package com.pelmevex.app89845.wedgit.badge;

import android.content.Context;
import android.graphics.Color;

import com.pelmevex.app89845.util.StringUtils;

public class OutlineBadgeDrawable extends BadgeDrawable {

    /**
     * The string is parsed twice, once for the text colour and once for the border, so the two
     * start out equal. Invalid hex makes Color.parseColor throw.
     */
    public OutlineBadgeDrawable(Context context, String text, String color) {
        this(context,
                text,
                StringUtils.isEmpty(color) ? Color.BLACK : Color.parseColor("#" + color),
                StringUtils.isEmpty(color) ? Color.BLACK : Color.parseColor("#" + color),
                false);
    }

    private OutlineBadgeDrawable(Context context, String text, int textColor,
            int backgroundColor, boolean filled) {
        super(context, text, textColor, backgroundColor, filled);
    }

    /**
     * Only the border changes colour here, because the base setter updates just the background
     * paint. The text keeps the colour it was built with.
     */
    public void setTextAndColor(String text, String color) {
        setTextAndColor(text, StringUtils.isEmpty(color) ? Color.BLACK : Color.parseColor("#" + color));
    }
}
