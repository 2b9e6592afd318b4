/*
 * One tab's contract: a title, plus two int icon values, one for the normal state and one for the
 * selected state.
 */
package com.pelmevex.app89845.wedgit.tab;

public interface TabItem {

    String getTitle();

    int getNormalIcon();

    int getSelectedIcon();
}
