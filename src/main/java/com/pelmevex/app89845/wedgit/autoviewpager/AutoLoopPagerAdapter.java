/*
 * Feeds a ViewPager a long run of virtual pages that map back onto a short item list, so the pager
 * can keep moving forward. getCount multiplies the real count. instantiateItem folds a page back
 * onto its item and builds a picture-plus-badge page for the subclass to fill. setStartPosition
 * jumps to the middle of the run, and it needs attachTo to have been called first so that the
 * pager is known.
 */
package com.pelmevex.app89845.wedgit.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A banner adapter that loops: it reports many pages and shows item (page % count). Each page is
 * a picture with an "ad" badge; the subclass binds both.
 */
public abstract class AutoLoopPagerAdapter<T> extends PagerAdapter {

    /**
     * Virtual pages per item; because the value is even, the midpoint is always a whole multiple
     * of the real count.
     */
    private static final int LOOPS = 1000;
    private final Context context;
    private final List<T> items;
    private AutoViewPager pager;

    public AutoLoopPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindView(SimpleDraweeView imageView, int slot, T item);

    /** Binds the ad badge of the page. */
    public abstract void bindView(ImageView badge, T item);

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        // Zero or one item gives 0 or 1 page with no looping; 3 items give 3000 pages.
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * LOOPS;
    }

    public void attachTo(AutoViewPager viewPager, PagerAdapter adapter) {
        pager = viewPager;
        viewPager.setAdapter(adapter);
    }

    /** Starts in the middle of the loop, at the given item. */
    public void setStartPosition(int position) {
        if (pager != null && getRealCount() > 1) {
            int middle = getCount() / 2;
            // Example: with 5 items there are 5000 pages and the middle is 2500, so 2500 - 0 + 7 %
            // 5 = 2502, which folds back to item 2. The jump is not animated.
            pager.setCurrentItem(middle - middle % getRealCount() + position % getRealCount(), false);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 5 items, page 2502 folds to slot 2. The badge is added after the full-size image so
        // it draws on top of it.
        int slot = position % getRealCount();
        FrameLayout page = new FrameLayout(context);
        SimpleDraweeView image = new SimpleDraweeView(context);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView badge = new ImageView(context);
        page.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bindView(image, slot, items.get(slot));
        bindView(badge, items.get(slot));
        // The page itself is the key object; isViewFromObject compares it by identity and
        // destroyItem removes it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
