package com.pelmevex.app89845.fragment.pai.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The pager of a topic's pages; each page is known by a tag. */
public abstract class BasePaiTopicPagerAdapter extends FragmentPagerAdapter {

    public BasePaiTopicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract String getFragmentTag(int position);
}
