/*
 * Supplies pager pages: position 0 is a new PaiTopicRankFragment, and every other position is a
 * new PaiNewTopicFragment on which refresh() is called before it is returned. The page count and
 * titles come from the titles array. When a page is destroyed, its fragment is also removed from
 * its fragment manager.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.app89845.fragment.pai.PaiNewTopicFragment;
import com.pelmevex.app89845.fragment.pai.PaiTopicRankFragment;

public class PaiTopicPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Sets both the page count and the titles, so its length decides how many pages exist.
     */
    private String[] titles;

    public PaiTopicPagerAdapter(FragmentManager fragmentManager, String[]titles) {
        super(fragmentManager);
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        // Each call builds a new fragment; only position 0 gets the rank fragment.
        if(position!=0){
            PaiNewTopicFragment fragment=new PaiNewTopicFragment();
            fragment.refresh();
            result=fragment;
        }else{
            PaiTopicRankFragment fragment=new PaiTopicRankFragment();
            result=fragment;
        }
        return result;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the superclass handling, the fragment is removed in a separate transaction, which
        // commit() schedules asynchronously.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction fragmentTransaction = fragment
                .getFragmentManager()
                .beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }
}
