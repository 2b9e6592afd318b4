/*
 * Pairs each fragment with the title at the same index for a FragmentPager. The page count comes
 * only from the fragment list.
 */
package com.pelmevex.app89845.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** CouponHistoryActivity's pages: each fragment under the title at the same index. */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only fragments sets the count, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titles is shorter than the page count.
        return titles.get(position);
    }
}
