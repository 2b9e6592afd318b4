// Stand-in for Slidr's SlidrListener: how a swipe-to-close goes.
package com.r0adkll.slidr.model;

public interface SlidrListener {
    /** The drag state, as ViewDragHelper's STATE_* values. */
    void onSlideStateChanged(int state);

    /** How far the screen is swiped away, 0 to 1. */
    void onSlideChange(float percent);

    /** The screen came back to rest in place. */
    void onSlideOpened();

    /** The screen was swiped away; the activity finishes next. */
    void onSlideClosed();
}
