package com.pelmevex.app89845.wedgit.scrollablelayoutlib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/** Tells a ScrollableLayout whether the list of the current page is at its top. */
public class ScrollableHelper {

    /** A page whose scrolling view the layout watches. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer current;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        current = container;
    }

    public boolean isTop() {
        View view = current == null ? null : current.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            return !view.canScrollVertically(-1);
        }
        return true;
    }
}
