package com.pelmevex.app89845.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelmevex.app89845.fragment.forum.Forum24HotFragment;
import com.pelmevex.app89845.fragment.forum.ForumLatestPublishFragment;
import com.pelmevex.app89845.fragment.forum.ForumLatestReplyFragment;

import java.util.List;

/**
 * The sort pages under the forum tab's boards (ForumFragment): 24-hour hot ("hits"), latest
 * publish ("postdate") and latest reply ("lastpost"), the site's sort first as the titles are:
 * tab 1 hits first, 2 postdate first, 3 lastpost first; each page gets its order as SELECT_ORDER.
 */
public class ForumTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private static final String[][] ORDERS = {{}, {"hits", "postdate", "lastpost"},
            {"postdate", "hits", "lastpost"}, {"lastpost", "hits", "postdate"}};

    private final List<String> titles;
    private final Fragment[] pages;

    public ForumTabPagerAdapter(FragmentManager fm, List<String> titles, int currentTab) {
        super(fm);
        this.titles = titles;
        String[] orders = ORDERS[currentTab];
        pages = new Fragment[Math.min(orders.length, titles.size())];
        for (int i = 0; i < pages.length; i++) {
            if ("hits".equals(orders[i])) {
                pages[i] = new Forum24HotFragment();
            } else if ("postdate".equals(orders[i])) {
                pages[i] = new ForumLatestPublishFragment();
            } else {
                pages[i] = new ForumLatestReplyFragment();
            }
            Bundle args = new Bundle();
            args.putString("SELECT_ORDER", orders[i]);
            pages[i].setArguments(args);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** Whether the page can still scroll up, i.e. is not at its top. */
    public boolean canScrollVertically(int position) {
        if (pages[position] instanceof Forum24HotFragment) {
            return ((Forum24HotFragment) pages[position]).canScrollUp();
        } else if (pages[position] instanceof ForumLatestPublishFragment) {
            return ((ForumLatestPublishFragment) pages[position]).canScrollUp();
        }
        return ((ForumLatestReplyFragment) pages[position]).canScrollUp();
    }
}
