/*
 * Supplies three fragment pages for a view pager, creating each fragment on its first request and
 * keeping it in a field. Later getItem calls, refreshPage and loadPage all reach that same
 * instance. Page titles come from the array given at construction, indexed by position. When a
 * page is torn down, destroyItem lets the state adapter handle it first and then removes the
 * fragment again in a separate transaction.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pelmevex.app89845.fragment.pai.PaiFriendGoddessFragment;
import com.pelmevex.app89845.fragment.pai.PaiFriendManFragment;
import com.pelmevex.app89845.fragment.pai.PaiFriendRecommendFragment;

/**
 * 好友页的分页适配器
 */

public class PaiFriendPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Read directly by position in getPageTitle, so it needs at least three entries because
     * getCount returns 3.
     */
    private String[] titles;
    private PaiFriendRecommendFragment recommendFragment;
    private PaiFriendGoddessFragment goddessFragment;

    private PaiFriendManFragment manFragment;

    public PaiFriendPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the recommend page, 1 the goddess page and 2 the man page; a cached
        // instance is returned instead of building a new one.
        switch (position) {
            case 0:
                if (recommendFragment == null) {
                    recommendFragment = new PaiFriendRecommendFragment();
                }
                return recommendFragment;
            case 1:
                if (goddessFragment == null) {
                    goddessFragment = new PaiFriendGoddessFragment();
                }
                return goddessFragment;
            case 2:
                if (manFragment == null) {
                    manFragment = new PaiFriendManFragment();
                }
                return manFragment;
        }
        //不会走这里
        if (recommendFragment == null) {
            recommendFragment = new PaiFriendRecommendFragment();
        }
        return recommendFragment;
    }


    @Override
    public int getCount() {
        // The page count is fixed and does not follow titles.length.
        return 3;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass records the page's saved state and detaches it; the fragment is then
        // removed through its own FragmentManager in a separate transaction that is committed.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Forwards a refresh to the cached fragment for that position, and positions outside 0 to 2 do
     * nothing. getItem must already have created that fragment, because the field is used without
     * a null check.
     */
    public void refreshPage(int position){
        if(position == 0){
            recommendFragment.refresh();
        }else if(position == 1){
            goddessFragment.refresh();
        }else if(position == 2){
            manFragment.refresh();
        }
    }

    /**
     * Uses the same dispatch as refreshPage but calls loadData, with the same requirement that
     * getItem has already run for the position.
     */
    public void loadPage(int position){
        if(position == 0){
            recommendFragment.loadData();
        }else if(position == 1){
            goddessFragment.loadData();
        }else if(position == 2){
            manFragment.loadData();
        }
    }
}
