/*
 * Wraps one level int fixed by the constructor; there is no setter.
 */
package com.pelmevex.app89845.event.forum;

public class ForumLevel
{
    private int level;

    public ForumLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }
}
