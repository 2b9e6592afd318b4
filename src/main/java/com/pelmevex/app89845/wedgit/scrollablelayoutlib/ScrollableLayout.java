/*
 * Measures its first child, the header, at its natural height and makes itself taller by that
 * height, so scrolling the layout by up to maxY hides the header while the rest still fills the
 * visible height. onInterceptTouchEvent decides whether a vertical drag belongs to the layout,
 * asking ScrollableHelper whether the current page's list is at its top. onTouchEvent then scrolls
 * by the finger's movement, and scrollTo clamps every scroll to 0..maxY before reporting it to the
 * listener. lastY is shared by both touch methods.
 */
package com.pelmevex.app89845.wedgit.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A header over a paged list: dragging up first scrolls the header away (up to its height), then
 * the list scrolls; dragging down brings the header back once the list is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener scrollListener;
    private float lastY;
    /**
     * Measured height of the header; stays 0 until the first measure, or when there is no child.
     */
    private int maxY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // An UNSPECIFIED height lets the header take its natural size, whatever the parent
            // offers.
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxY = header.getMeasuredHeight();
        }
        // Example: the parent offers 1000 px and the header is 200 px, so the layout measures
        // exactly 1200 px; once scrolled by 200 the part below the header still fills the visible
        // 1000 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                // Moves of 8 px or less stay with the children. dy > 0 means the finger moved up:
                // taken while the header is not fully hidden. dy < 0 is taken only while the
                // header is partly hidden and the list is at its top; otherwise the list scrolls
                // itself.
                if (Math.abs(dy) > 8 && ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && helper.isTop()))) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // scrollBy goes through the overridden scrollTo, so the clamp and the listener apply;
            // lastY is updated so each move scrolls only by its own delta.
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        }
        // Consumes every event, so once a drag has been intercepted it stays with the layout.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example with maxY 200: y = 250 becomes 200, and y = -30 becomes 0.
        int clamped = Math.max(0, Math.min(maxY, y));
        super.scrollTo(x, clamped);
        if (scrollListener != null) {
            scrollListener.onScroll(clamped, maxY);
        }
    }
}
