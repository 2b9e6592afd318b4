/*
 * Holds one int, and getPosition and getCount both return that same count field, which is 0 until
 * set.
 */
package com.pelmevex.app89845.event;

public class CounterModel
{
    private int count;

    public int getPosition()
    {
        return count;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
