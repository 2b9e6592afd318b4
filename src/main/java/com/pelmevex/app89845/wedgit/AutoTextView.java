/*
 * On each flip the shown row slides up and out while the next row slides in from below, both over
 * 500 ms. Flipping runs only while the flipper holds more than one row.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/** The rolling notice: shows its rows one after another, sliding up every three seconds. */
public class AutoTextView extends ViewFlipper {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming row starts one full height of its own below its place and ends in place.
        // The outgoing row ends one height above.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View v : views) {
            // A view that already has another parent is skipped, since adding it would throw.
            // Stopping and clearing first lets the method be called again with a new list.
            if (v.getParent() == null) {
                addView(v);
            }
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
