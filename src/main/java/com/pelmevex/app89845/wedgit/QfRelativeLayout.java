package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The app's RelativeLayout, under the name the layouts use. */
public class QfRelativeLayout extends RelativeLayout {

    public QfRelativeLayout(Context context) {
        super(context);
    }

    public QfRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
