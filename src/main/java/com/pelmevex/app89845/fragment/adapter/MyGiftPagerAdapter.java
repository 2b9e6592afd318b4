/*
 * Serves two fixed tabs, received gifts first and sent gifts second, as fragments for a ViewPager.
 * Both the titles and the page count come from the titles array.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.fragment.my.MyReceivedGiftFragment;
import com.pelmevex.app89845.fragment.my.MySentGiftFragment;

/**
 * Description: 我收到的/我送出的礼物页面adapter<p>
 */
public class MyGiftPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = new String[]{"我收到的", "我送出的"};

    public MyGiftPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 would throw ArrayIndexOutOfBoundsException. The pager only
        // asks for positions below getCount.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new MyReceivedGiftFragment();
                break;
            case 1:
                fragment = new MySentGiftFragment();
                break;
            // Unreachable while getCount returns 2; it falls back to the received tab.
            default:
                fragment = new MyReceivedGiftFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the superclass has handled the page, an extra transaction removes the fragment
        // from its FragmentManager. commit schedules the removal rather than running it at once.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction beginTransaction = fragment.getFragmentManager().beginTransaction();
        beginTransaction.remove(fragment);
        beginTransaction.commit();
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
