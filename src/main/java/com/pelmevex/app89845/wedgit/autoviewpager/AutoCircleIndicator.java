/*
 * Sizes a dot indicator to the real items of a looping pager rather than to its many virtual
 * pages, by trimming extra dots after the parent class binds the pager.
 */
package com.pelmevex.app89845.wedgit.autoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelmevex.app89845.wedgit.CircleIndicator;

/** The dots of a looping AutoViewPager: one dot per real item. */
public class AutoCircleIndicator extends CircleIndicator {

    public AutoCircleIndicator(Context context) {
        super(context);
    }

    public AutoCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        // Only a looping adapter needs trimming; with any other adapter the parent's setup stands.
        // With 4 real items, dots past the fourth are removed from the end.
        if (pager.getAdapter() instanceof AutoLoopPagerAdapter) {
            count = ((AutoLoopPagerAdapter<?>) pager.getAdapter()).getRealCount();
            while (getChildCount() > count) {
                removeViewAt(getChildCount() - 1);
            }
            select(pager.getCurrentItem());
        }
    }
}
