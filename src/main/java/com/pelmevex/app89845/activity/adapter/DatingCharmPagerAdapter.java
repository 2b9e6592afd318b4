package com.pelmevex.app89845.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/** The pages of the dating rank and gift screens, as CouponPagerAdapter's, with their titles in an array. */
public class DatingCharmPagerAdapter extends CouponPagerAdapter {

    public DatingCharmPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
