/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks for the holder under the
 * finger. Intercept and touch events both go to one GestureDetector. Because intercept returns
 * false, the list keeps scrolling and children still get their own touches.
 */
package com.pelmevex.app89845.activity.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表项的点击与长按：按下位置下的那一项交给 onItemClick / onItemSelected。
 */
public abstract class ItemSelectListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector detector;

    public ItemSelectListener(final RecyclerView recyclerView) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A touch on padding or in a gap between rows finds no child, so nothing is
                // called.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemClick(recyclerView.getChildViewHolder(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // A long press fires while the finger is still down, so the subclass gets
                    // onItemSelected before any lift.
                    onItemSelected(recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public abstract void onItemSelected(RecyclerView.ViewHolder holder);

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
