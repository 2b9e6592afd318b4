/*
 * A white-text count badge on a rounded red background; the count decides both the text shown and
 * whether the view takes up any space.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A red round count badge; a count of 0 hides it, above 99 it shows "99+". */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFF3B30);
    }

    /**
     * Every color set here, including the one from the constructor, becomes a rounded shape with 8
     * dp corners rather than a flat fill.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        setBackground(bg);
    }

    public void setMsgCount(int count) {
        showCount(count);
    }

    public void showCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        // Example: 150 shows 99+; zero or a negative count still sets the text but makes the view
        // GONE.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
