/*
 * Pages the type-0 entries from DisplayRules.getAllByType into EmojiPageFragment instances, one
 * fragment per page index, and derives the page count from the size of the same list.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelmevex.app89845.fragment.forum.EmojiPageFragment;
import com.qianfan.DisplayRules;

public class ForumPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public ForumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /**
     * With 45 entries the count is (44 + 20) / 20 = 3; with no entries it is 19 / 20 = 0.
     */
    @Override
    public int getCount() {
        // pages of 20 entries, rounded up
        return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
    }

    public EmojiPageFragment createFragment(int position){
       return  new EmojiPageFragment(position,0);
    }

}
