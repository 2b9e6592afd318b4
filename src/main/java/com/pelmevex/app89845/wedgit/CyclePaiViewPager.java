package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ad banner pager: with more than one ad (pager type 1) it loops and turns the page every
 * four seconds while auto-scroll runs; type 0 shows a single page.
 */
public class CyclePaiViewPager extends ViewPager {

    private static final long INTERVAL = 4000;
    private int itemCount;
    private int pagerType;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (running && pagerType == 1 && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            if (running) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public CyclePaiViewPager(Context context) {
        super(context);
    }

    public CyclePaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setItemCount(int count) {
        itemCount = count;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setPagerType(int type) {
        pagerType = type;
    }

    /** Starts on the first real page (page 1 of a looping adapter) and starts turning. */
    public void startCycle() {
        if (pagerType == 1 && itemCount > 1) {
            setCurrentItem(1, false);
        }
        startAutoScroll();
    }

    public void startAutoScroll() {
        stopAutoScroll();
        running = true;
        postDelayed(turn, INTERVAL);
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
