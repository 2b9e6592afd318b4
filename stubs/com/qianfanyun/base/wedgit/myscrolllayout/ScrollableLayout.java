// Stand-in for the maker's ScrollableLayout: a vertical layout whose header scrolls away (up to its height less
// the toolbar's) before the current page's list scrolls, reporting each offset to its listener.
package com.qianfanyun.base.wedgit.myscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener listener;
    private boolean canScroll = true;
    private int toolbarHeight;
    private float lastY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() { return helper; }

    public void setOnScrollListener(OnScrollListener listener) { this.listener = listener; }

    public void setCanScroll(boolean canScroll) { this.canScroll = canScroll; }

    public void setToolbarHeight(int height) { toolbarHeight = height; }

    private int maxY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - toolbarHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canScroll) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int dy = (int) (lastY - ev.getY());
                int y = getScrollY();
                if ((dy > 0 && y < maxY()) || (dy < 0 && y > 0 && helper.isTop())) {
                    scrollTo(0, Math.max(0, Math.min(maxY(), y + dy)));
                }
            }
            lastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScroll(t, maxY());
    }
}
