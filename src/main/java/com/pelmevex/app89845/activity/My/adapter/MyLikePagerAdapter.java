package com.pelmevex.app89845.activity.My.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app89845.fragment.my.MyMeetFragment;

/**
 * The pages of MyLikeActiivty: one MyMeetFragment per title, its "type" the title's position
 * (who likes me, whom I like, both).
 */
public class MyLikePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public MyLikePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        return MyMeetFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
