/*
 * Supplies the pages of a two-tab view pager: position 0 is the nearby-person fragment and
 * position 1 the nearby-dynamic fragment, each created on its first request and cached in a field.
 * The page count and the titles both come from the titles array. Torn-down pages are handled by
 * the state adapter and then removed in an extra transaction.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pelmevex.app89845.fragment.pai.PaiNearDynamicFragment;
import com.pelmevex.app89845.fragment.pai.PaiNearPersonFragment;

/**
 * 附近页的分页适配器
 */
public class PaiNearPagerAdapter  extends android.support.v4.app.FragmentStatePagerAdapter {

    private String[] titles;
    private PaiNearPersonFragment nearPersonFragment;
    private PaiNearDynamicFragment nearDynamicFragment;

    public PaiNearPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to the fallback below and gets the person
        // fragment.
        switch (position) {
            case 0:
                if (nearPersonFragment == null) {
                    nearPersonFragment = new PaiNearPersonFragment();
                }
                return nearPersonFragment;
            case 1:
                if (nearDynamicFragment== null) {
                    nearDynamicFragment= new PaiNearDynamicFragment();
                }
                return nearDynamicFragment;
        }
        //不会走这里
        if (nearPersonFragment == null) {
            nearPersonFragment = new PaiNearPersonFragment();
        }
        return nearPersonFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The count follows the titles array, while getItem maps only two positions.
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass saves and detaches the page's state first; the fragment is then removed
        // again through its own manager in a committed transaction.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }
}
