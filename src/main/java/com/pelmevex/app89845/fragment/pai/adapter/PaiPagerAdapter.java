/*
 * Provides a two-page pager: page 0 is a PaiLastedDynamicFragment and page 1 a
 * PaiFriendDynamicFragment, each created on first request and then kept in a field. The caller
 * passes the current index to isPageReady, pauseFragment and resumeFragment to check a page's
 * scroll position or scroll it to the top. Pages that were never created count as ready and are
 * skipped.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app89845.fragment.pai.PaiFriendDynamicFragment;
import com.pelmevex.app89845.fragment.pai.PaiLastedDynamicFragment;

import java.util.List;

public class PaiPagerAdapter extends FragmentPagerAdapter {

    PaiFriendDynamicFragment friendFragment;
    PaiLastedDynamicFragment lastedFragment;
    private List<String> titles;

    public PaiPagerAdapter(FragmentManager fm, List<String> tabTitle) {
        super(fm);
        titles = tabTitle;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least two entries, one per page.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The fragment is created once and reused on later requests for the same position.
                if (lastedFragment == null) {
                    lastedFragment = new PaiLastedDynamicFragment();
                }
                return lastedFragment;
            case 1:
                if (friendFragment == null) {
                    friendFragment = new PaiFriendDynamicFragment();
                }
                return friendFragment;
            default:
                return null;
        }
    }

    public boolean isPageReady(int curIndex) {
        switch (curIndex) {
            case 0:
                // A page not yet created reports true; otherwise the fragment's canScrollUp result
                // is returned.
                return (lastedFragment != null ? lastedFragment.canScrollUp() : true);
            case 1:
                return (friendFragment != null ? friendFragment.canScrollUp() : true);
            default:
                return true;
        }
    }

    public void pauseFragment(int curIndex) {
        try {
            // Both branches run only once lastedFragment exists, so a call for index 1 does
            // nothing until page 0 has been created. Any index other than 0 goes to the friend
            // page.
            if (lastedFragment != null) {
                if (curIndex == 0) {
                    if (lastedFragment != null) {
                        lastedFragment.scrollToTop();
                    }
                } else {
                    if (friendFragment != null) {
                        friendFragment.scrollToTop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeFragment(int curIndex) {
        try {
            // Same guard as pauseFragment, but scrolls smoothly instead of jumping.
            if (lastedFragment != null) {
                if (curIndex == 0) {
                    if (lastedFragment != null) {
                        lastedFragment.smoothScrollToTop();
                    }
                } else {
                    if (friendFragment != null) {
                        friendFragment.smoothScrollToTop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
