/*
 * Pairs an int tabid with a tab_info string; tab_info is kept as raw text and nothing here parses
 * it.
 */
package com.pelmevex.app89845.entity.forum;

public class ForumTabEntity {

    private String tab_info;
    private int tabid;

    public String getTab_info() {
        return tab_info;
    }

    public void setTab_info(String tab_info) {
        this.tab_info = tab_info;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }
}
