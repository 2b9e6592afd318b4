/*
 * Mutable holder for one tab int, written through setTab after construction.
 */
package com.pelmevex.app89845.event.forum;

public class ForumCount
{
    private int tab;

    public void setTab(int tab)
    {
        this.tab = tab;
    }
}
