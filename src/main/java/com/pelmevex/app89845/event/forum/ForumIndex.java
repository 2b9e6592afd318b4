/*
 * Mutable holder for one int value, 0 until setValue is called.
 */
package com.pelmevex.app89845.event.forum;

public class ForumIndex
{
    private int value;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
