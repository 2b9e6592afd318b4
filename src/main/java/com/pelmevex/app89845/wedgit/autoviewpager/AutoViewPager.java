/*
 * Moves a pager forward by one page every 4000 ms between window attach and detach. Each time it
 * is attached, it reports the current page to a listener.
 */
package com.pelmevex.app89845.wedgit.autoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A looping banner pager that turns its page every four seconds while it is on screen. */
public class AutoViewPager extends ViewPager {

    public interface OnRestartListener {
        void onRestart(int position);
    }

    private OnRestartListener restartListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one page or none it skips the move but still reposts, so the timer keeps
            // ticking and starts turning once the adapter has more pages.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, 4000);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnRestartListener(OnRestartListener l) {
        restartListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartListener != null) {
            restartListener.onRestart(getCurrentItem());
        }
        // Removing first stops repeated attaches from stacking two timers that would turn pages
        // twice as often.
        removeCallbacks(turn);
        postDelayed(turn, 4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
