/*
 * Backs a two-tab fragment pager whose tab titles come from the array given to the constructor.
 * Tab 0 is a new MyFollowsFragment and tab 1 a new MyFansFragment, both built on demand in
 * getItem. In destroyItem the base class's handling runs first, then a separate transaction
 * removes the fragment from its own fragment manager.
 */
package com.pelmevex.app89845.activity.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.pelmevex.app89845.activity.My.myFriends.MyFansFragment;
import com.pelmevex.app89845.activity.My.myFriends.MyFollowsFragment;
import com.pelmevex.app89845.base.BaseFragment;

public class FollowPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Indexed by page position, so it needs at least two entries; a shorter array throws
     * ArrayIndexOutOfBoundsException when a title is asked for.
     */
    private String[] titles;

    // 构造函数
    public FollowPagerAdapter(android.support.v4.app.FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Only positions 0 and 1 map to a fragment; getCount keeps the pager inside that range.
        switch (position) {
            case 0: {
                fragment = new MyFollowsFragment();
                break;
            }
            case 1: {
                fragment = new MyFansFragment();
                break;
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        android.support.v4.app.FragmentTransaction trans = fragment.getFragmentManager()
                .beginTransaction();
        trans.remove(fragment);
        trans.commit();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
