/*
 * A SimpleDraweeView whose touches go through a GestureDetector that calls a no-argument listener
 * on a double tap, alongside the view's usual touch handling.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/** A title image that reports a double tap. */
public class DoubleTapSimpleDraweeView extends SimpleDraweeView {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private OnDoubleTapListener listener;
    private GestureDetector detector;

    public DoubleTapSimpleDraweeView(Context context) {
        super(context);
        init(context);
    }

    public DoubleTapSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this because they reach different super constructors and so cannot
     * chain; the detector then exists before any touch arrives.
     */
    private void init(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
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
        // | rather than || runs the parent handler even when the detector consumed the event;
        // without a listener, double taps are still consumed.
        return detector.onTouchEvent(event) | super.onTouchEvent(event);
    }
}
