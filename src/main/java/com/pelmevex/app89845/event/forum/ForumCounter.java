/*
 * Wraps one index int fixed by the constructor; there is no setter.
 */
package com.pelmevex.app89845.event.forum;

public class ForumCounter
{
    private int index;

    public ForumCounter(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }
}
