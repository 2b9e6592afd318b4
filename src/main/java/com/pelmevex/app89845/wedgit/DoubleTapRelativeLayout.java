/*
 * A RelativeLayout that feeds its touches to a GestureDetector and, on a double tap, hands itself
 * to the registered listener, while the layout's own touch handling still runs.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A title bar that reports a double tap with itself as the view. */
public class DoubleTapRelativeLayout extends RelativeLayout {

    public interface OnDoubleTapListener {
        void onDoubleTap(android.view.View view);
    }

    private OnDoubleTapListener listener;
    private final GestureDetector detector;

    public DoubleTapRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down keeps this view receiving the rest of the gesture, which the
                // detector needs in order to see the second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(DoubleTapRelativeLayout.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | always runs super.onTouchEvent as well, which keeps the layout's
        // own click handling.
        return detector.onTouchEvent(event) | super.onTouchEvent(event);
    }
}
