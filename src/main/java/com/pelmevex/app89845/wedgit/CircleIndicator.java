/*
 * Builds one dot per real page when attached to a pager, and repaints all dots on each page
 * change. For a looping pager it leaves out the two end copies and maps pager positions back to
 * real page indexes. The dot count is read once, when the pager is attached.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots under a ViewPager, the current page's dot filled. */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;
    protected int count;
    private boolean cycle;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        attach(pager, false);
    }

    /** For a pager that loops: its adapter holds the real pages plus one copy at each end. */
    public void setLoopingViewPager(ViewPager pager) {
        attach(pager, true);
    }

    private void attach(ViewPager pager, boolean loops) {
        viewPager = pager;
        cycle = loops;
        int total = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Example: a looping adapter of 5 gives 3 dots. With 2 pages or fewer, nothing is
        // subtracted.
        count = loops && total > 2 ? total - 2 : total;
        removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().density * 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager != null) {
                    select(position);
                }
            }
        });
    }

    protected void select(int position) {
        // With no dots there are no children to paint, and the modulo below would divide by zero.
        if (count == 0) {
            return;
        }
        // Looping with count 3: position 0 (the copy of the last page) gives (0 - 1 + 3) % 3 = 2,
        // position 1 gives 0, and position 4 (the copy of the first page) gives 0. Without
        // looping, the position is taken modulo count.
        int current = cycle ? (position - 1 + count) % count : position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFF333333 : 0xFFCCCCCC);
            getChildAt(i).setBackground(dot);
        }
    }
}
