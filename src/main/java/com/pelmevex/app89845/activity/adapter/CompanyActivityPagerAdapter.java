/*
 * Serves the pages of a FragmentPager from a fragment list, titling each page with the tab at the
 * same index. The page count comes only from the fragment list, so the tab list needs at least as
 * many entries.
 */
package com.pelmevex.app89845.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qianfanyun.base.entity.my.CompanyActivityEntity;

import java.util.List;

/**
 * The person page's tabs: one fragment a tab, titled by the tab's name.
 */
public class CompanyActivityPagerAdapter extends FragmentPagerAdapter {

    private final List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs;
    /**
     * A raw List; getItem casts each element to Fragment, so any other element fails there with
     * ClassCastException.
     */
    private final List fragments;

    public CompanyActivityPagerAdapter(FragmentManager fm, List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs, List fragments) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if tabs has fewer entries than fragments.
        return tabs.get(position).getName();
    }
}
