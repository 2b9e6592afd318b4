/*
 * Backs a two-page chat pager where page 0 is the contacts fragment and page 1 is the all-history
 * fragment. Both are built on the first getItem call and kept in public fields. The refresh and
 * status methods call into those held fragments and do nothing while they are still null, so they
 * only take effect once the pager has asked for an item.
 */
package com.pelmevex.app89845.fragment.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app89845.fragment.chat.ChatAllHistoryFragment;
import com.pelmevex.app89845.fragment.chat.ChatContactsFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page titles indexed by position; getPageTitle reads titles[0] and titles[1], so the array
     * needs at least two entries.
     */
    public String[] titles;
    public ChatContactsFragment contactsFragment;
    public ChatAllHistoryFragment allHistoryFragment;

    public ChatPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public boolean isContactsActive() {
        return contactsFragment != null && contactsFragment.isActive();
    }

    public void refreshContacts() {
        if (contactsFragment != null) {
            contactsFragment.reloadContacts();
        }
    }

    public void refreshAllHistory() {
        if (allHistoryFragment != null) {
            allHistoryFragment.reloadHistory();
        }
    }

    /**
     * Position 1 refreshes the history page; any other value, not only 0, refreshes the contacts
     * page.
     */
    public void refreshPageAt(int position) {
        if (position == 1) {
            if (allHistoryFragment != null) {
                allHistoryFragment.refresh();
            }
        } else {
            if (contactsFragment != null) {
                contactsFragment.refresh();
            }
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (allHistoryFragment == null) {
            allHistoryFragment = new ChatAllHistoryFragment();
        }
        if (contactsFragment == null) {
            contactsFragment = new ChatContactsFragment();
        }
        return position == 0 ? contactsFragment : allHistoryFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
