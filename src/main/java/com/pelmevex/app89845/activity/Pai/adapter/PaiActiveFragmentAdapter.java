/*
 * Pages between two fragment instances created once with the adapter: a Pai24hActiveFragment at
 * position 0 and a PaiTotalActiveFragment at position 1. Page titles come from the supplied array.
 * When the pager destroys a page, the fragment is also removed from its manager in a separate
 * transaction.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.app89845.fragment.pai.Pai24hActiveFragment;
import com.pelmevex.app89845.fragment.pai.PaiTotalActiveFragment;

public class PaiActiveFragmentAdapter extends FragmentStatePagerAdapter {


    /**
     * Must hold at least two entries, since getCount is fixed at 2.
     */
    private String[] titles;
    private Pai24hActiveFragment activeFragment=new Pai24hActiveFragment();
    private PaiTotalActiveFragment totalFragment=new PaiTotalActiveFragment();

    public PaiActiveFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public Fragment getItem(int position) {
        Fragment result;
        // Each call returns the same two instances; any position other than 1 gets the first
        // fragment.
        switch (position){

            case 0:

                result=activeFragment;

                break;
            case 1:
                result=totalFragment;
                break;
            default:
                result=activeFragment;
                break;

        }
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the superclass handling, the fragment is removed in its own transaction, which
        // commit() schedules asynchronously.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction fragmentTransaction = fragment
                .getFragmentManager()
                .beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
