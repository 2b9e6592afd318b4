/*
 * A TextView that detects double taps with a GestureDetector and calls a no-argument listener,
 * while the text view still handles its touches as usual.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/** A title text that reports a double tap (the screens scroll back to the top on it). */
public class DoubleTapTextView extends TextView {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private OnDoubleTapListener listener;
    private final GestureDetector detector;

    public DoubleTapTextView(Context context) {
        this(context, null);
    }

    public DoubleTapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down keeps the view receiving the gesture's later events;
                // without that, the second tap is never seen.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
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
        // Both handlers always run, and the result is true if either of them consumed the event.
        return detector.onTouchEvent(event) | super.onTouchEvent(event);
    }
}
