/*
 * A ScrollView that, on each scroll change, tells one listener whether the bottom of the viewport
 * has reached the end of its first child.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells when it reaches (or leaves) the bottom, for paging. */
public class CustomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isScrollBottom);
    }

    private OnScrollToBottomListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnScrollToBottomLintener(OnScrollToBottomListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getChildCount() > 0) {
            // Bottom check: with a 3000-pixel child and a 1000-pixel view, t = 2000 gives true; it
            // fires on every scroll change, so false arrives repeatedly too.
            listener.onScrollToBottom(t + getHeight() >= getChildAt(0).getMeasuredHeight());
        }
    }
}
