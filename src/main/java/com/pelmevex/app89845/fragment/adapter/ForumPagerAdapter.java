/*
 * Builds the three sort pages of one board up front and hands the same instances out through
 * getItem. Each page gets its own arguments holding the board's fid and type id. titles give the
 * tab labels by position and must hold at least three entries. scrollToTop and canScrollVertically
 * pick the page by position and call it according to its type.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelmevex.app89845.fragment.forum.ForumPlateHotFragment;
import com.pelmevex.app89845.fragment.forum.ForumPlatePublishFragment;
import com.pelmevex.app89845.fragment.forum.ForumPlateReplyFragment;

/**
 * The three sort pages of one board (ForumPlateActivity): latest replies, latest threads, hot
 * threads, in the order of the screen's titles; each page gets the board's fid and type id.
 */
public class ForumPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final Fragment[] pages;
    private final String[] titles;

    public ForumPagerAdapter(FragmentManager fm, String fid, String[] titles, int typeId) {
        super(fm);
        this.titles = titles;
        // This order sets the page positions: 0 latest replies, 1 latest threads, 2 hot.
        pages = new Fragment[]{new ForumPlateReplyFragment(), new ForumPlatePublishFragment(), new ForumPlateHotFragment()};
        for (Fragment page : pages) {
            // A new Bundle per page, so no two pages share one arguments object.
            Bundle args = new Bundle();
            args.putString("fid", fid);
            args.putInt("typeid", typeId);
            page.setArguments(args);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the page made in the constructor, so each position always gives the same
        // fragment.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void scrollToTop(int position) {
        // A page that is neither of the first two types is cast to the hot page.
        if (pages[position] instanceof ForumPlateReplyFragment) {
            ((ForumPlateReplyFragment) pages[position]).scrollToTop();
        } else if (pages[position] instanceof ForumPlatePublishFragment) {
            ((ForumPlatePublishFragment) pages[position]).scrollToTop();
        } else {
            ((ForumPlateHotFragment) pages[position]).scrollToTop();
        }
    }

    /** Whether the page can still scroll up, i.e. is not at its top. */
    public boolean canScrollVertically(int position) {
        if (pages[position] instanceof ForumPlateReplyFragment) {
            return ((ForumPlateReplyFragment) pages[position]).isNotAtTop();
        } else if (pages[position] instanceof ForumPlatePublishFragment) {
            return ((ForumPlatePublishFragment) pages[position]).isNotAtTop();
        }
        return ((ForumPlateHotFragment) pages[position]).isNotAtTop();
    }
}
