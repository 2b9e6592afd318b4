/*
 * Callback pair for tab changes, each given the position of the affected tab.
 */
package com.pelmevex.app89845.wedgit.tab;

public interface TabSelectionListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
