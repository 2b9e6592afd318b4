/*
 * Wraps one list int, fixed by the constructor and read through getList.
 */
package com.pelmevex.app89845.event.forum;

public class ForumScrollTopEvent
{
    private int list;

    public ForumScrollTopEvent(int list)
    {
        this.list = list;
    }

    public int getList()
    {
        return list;
    }
}
