// Stand-in for the maker's qfui BannerViewPager: a ViewPager over a list whose pages are inflated from one layout
// and bound by the caller, turning every 3 s while looping, and stopping with its lifecycle.
package com.qfui.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qfui.banner.indicator.NormalIndicator;

import java.util.List;

public class BannerViewPager extends ViewPager implements LifecycleObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = getAdapter();
            if (a != null && a.getCount() > 1) setCurrentItem((getCurrentItem() + 1) % a.getCount());
            handler.postDelayed(this, 3000);
        }
    };

    /** Binds one page's view to its item. */
    public interface PageBinder<T> {
        void bind(View itemView, T item, int position);
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> BannerViewPager create(Lifecycle lifecycle, final List<T> items, final int layoutRes, final PageBinder<T> binder) {
        lifecycle.addObserver(this);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return items == null ? 0 : items.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
                binder.bind(v, items.get(position), position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public BannerViewPager setIndicator(final NormalIndicator indicator) {
        indicator.setCount(getAdapter() == null ? 0 : getAdapter().getCount());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
        return this;
    }

    public void startLoop() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, 3000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopLoop() {
        handler.removeCallbacks(turn);
    }
}
