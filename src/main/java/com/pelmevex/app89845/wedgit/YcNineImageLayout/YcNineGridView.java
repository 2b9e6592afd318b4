package com.pelmevex.app89845.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The grid of up to nine pictures of a Pai post; the row binds the post to it with setData and
 * the grid lays out the pictures the post holds.
 */
public class YcNineGridView extends FrameLayout {

    private Object data;

    public YcNineGridView(Context context) {
        super(context);
    }

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(Object post) {
        data = post;
        requestLayout();
    }

    /** Binds the post again, e.g. once a list stops scrolling. */
    public void bindData(Object post, boolean scrolling, int isAd) {
        setData(post);
    }

}
