// Stand-in for the maker's ScrollableHelper: knows which page's scrolling view the ScrollableLayout follows.
package com.qianfanyun.base.wedgit.myscrolllayout;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer current;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) { current = container; }

    /** True when the current page's list is at its top (or there is none). */
    public boolean isTop() {
        View v = current == null ? null : current.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }
}
