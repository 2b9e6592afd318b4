/*
 * Builds one equally weighted TextView tab per adapter page inside a horizontal LinearLayout, for
 * either a support-library or an androidx ViewPager. Tab taps call setCurrentItem on the bound
 * pager, and a page-change listener added to that pager calls updateTabs, so color, bold and size
 * follow the selected page. The style setters also call updateTabs at once, so they may come
 * before or after binding. For the support pager the caller's listener is forwarded from the
 * strip's own listener; for the androidx pager it is added to the pager directly.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A scrolling row of the pager's page titles; tapping a title selects its page. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The row of tabs; each setViewPager call rebuilds its children, and updateTabs casts every
     * child to TextView, so only TextViews may be added.
     */
    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Selected titles keep this dark gray; only the unselected color has a setter here.
     */
    private int selectedColor = 0xFF333333;
    private int unselectColor = 0xFF999999;
    private androidx.viewpager.widget.ViewPager xPager;
    private androidx.viewpager.widget.ViewPager.OnPageChangeListener xDelegate;
    private int textBold;
    /**
     * Zero, the default, means updateTabs leaves a tab's text size alone.
     */
    private float textSize, unselectSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab row to the strip's width, so a few weighted tabs share
        // the whole width instead of bunching at the start.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.removeAllViews();
        // A pager without an adapter yields no tabs.
        int n = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < n; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The delegate field is read when each event fires, so setOnPageChangeListener may be
        // called before or after this.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        updateTabs();
    }

    /** The same row of titles for an androidx pager (the newer screens'); a tap selects the page. */
    public void setViewPager(final androidx.viewpager.widget.ViewPager viewPager) {
        xPager = viewPager;
        tabs.removeAllViews();
        int n = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Removing first keeps a delegate that was set before binding, and so already added to
        // this pager, from being registered twice.
        if (xDelegate != null) {
            viewPager.removeOnPageChangeListener(xDelegate);
            viewPager.addOnPageChangeListener(xDelegate);
        }
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** The androidx pager's page changes go to listener. */
    public void setOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        xDelegate = listener;
        // Before any androidx pager is bound the listener is only stored; the next setViewPager
        // registers it.
        if (xPager != null) {
            xPager.addOnPageChangeListener(listener);
        }
    }

    public void setUnselectTextColor(int color) {
        unselectColor = color;
        updateTabs();
    }

    /** 1: the selected title in bold. */
    public void setTextBold(int bold) {
        textBold = bold;
        updateTabs();
    }

    /** The selected title's size, in sp. */
    public void setTextsize(float sp) {
        textSize = sp;
        updateTabs();
    }

    /** The other titles' size, in sp. */
    public void setTextUnselectSize(int sp) {
        unselectSize = sp;
        updateTabs();
    }

    private void updateTabs() {
        // The support pager wins when both kinds are bound; with neither, current is -1 and every
        // tab gets the unselected style.
        int current = pager != null ? pager.getCurrentItem() : xPager != null ? xPager.getCurrentItem() : -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(current == i ? selectedColor : unselectColor);
            tab.setTypeface(current == i && textBold == 1 ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
            float size = current == i ? textSize : unselectSize;
            // Example: with setTextsize(16) and no unselected size, the selected title becomes 16
            // sp while the others keep their size, and a title that loses selection stays at 16
            // sp.
            if (size > 0) {
                tab.setTextSize(size);
            }
        }
    }
}
