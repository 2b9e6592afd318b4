/*
 * Switches between fragments already added to a FragmentManager by showing the one at a given
 * index and hiding all the others. Each fragment gets its own transaction.
 */
package com.pelmevex.app89845.wedgit.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    private int currentIndex;

    private FragmentManager fragmentManager;

    private ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * Every fragment must already be added. An index outside the list hides them all. For example,
     * with three fragments and index 1, it commits hide 0, show 1 and hide 2. Each commit is
     * scheduled, not run at once.
     */
    public void selectFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);

            if (i == index) ft.show(fragment);
            else ft.hide(fragment);

            ft.commit();
        }
        currentIndex = index;
    }
}
