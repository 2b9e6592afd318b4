// Stand-in for the maker's VariableStateButton: a button whose background colour is set by the caller (shown
// lighter while pressed or disabled).
package com.qianfanyun.base.wedgit.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class VariableStateButton extends AppCompatButton {

    public VariableStateButton(Context context) {
        super(context);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        int faded = (color & 0x00ffffff) | 0x80000000;
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        d.setColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{faded, faded, color}));
        setBackground(d);
    }
}
