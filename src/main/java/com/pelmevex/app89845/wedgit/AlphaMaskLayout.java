package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout that dims its content under a half-transparent black mask while a popup is open. */
public class AlphaMaskLayout extends FrameLayout {

    public AlphaMaskLayout(Context context) {
        super(context);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void showMask() {
        setForeground(new android.graphics.drawable.ColorDrawable(0x80000000));
    }

    public void hideMask() {
        setForeground(null);
    }
}
