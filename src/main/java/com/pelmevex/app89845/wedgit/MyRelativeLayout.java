/*
 * Keeps the content under an open or moving drawer from reacting: when its direct parent is a
 * DragLayout whose status is anything but Close, it intercepts every touch before its children see
 * it and consumes it itself.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The main content inside DragLayout: while the drawer is open it takes the touches itself, and a
 * tap closes the drawer.
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private DragLayout drawer() {
        return getParent() instanceof DragLayout ? (DragLayout) getParent() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        DragLayout dl = drawer();
        return (dl != null && dl.getStatus() != DragLayout.Status.Close) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DragLayout dl = drawer();
        if (dl != null && dl.getStatus() != DragLayout.Status.Close) {
            // Returning true for ACTION_DOWN below is what lets the later ACTION_UP arrive here,
            // so lifting the finger closes the drawer.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dl.close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
