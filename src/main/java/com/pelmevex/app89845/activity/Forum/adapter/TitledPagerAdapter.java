/*
 * Supplies a ViewPager with pre-built views and their titles, both looked up by the same position.
 * instantiateItem adds the view for that position to the pager and returns the view itself as the
 * page key, so isViewFromObject matches pages by identity. destroyItem removes the same view
 * again.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 用于ViewPager的adapter，按位置提供标题和视图
 */

public class TitledPagerAdapter extends PagerAdapter {
    private List<String> titles;    //带标题的pageviewer适配器,主要设置显示的标题和视图
    private List<View> views;

    public TitledPagerAdapter(List<View> views, List<String> titles) {
        this.titles = titles;
        this.views = views;
    }

    /**
     * 获取子标题。
     * <p>
     * 这里需要注意的是，ViewPager的子view的数量和标题的数量必须相等，否则ViewPager可能无法正常显示View
     *
     * @param position 子view编号
     * @return 标题名
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles list, and the views list is indexed with the same
        // positions.
        return titles.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
