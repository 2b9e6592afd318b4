/*
 * Holds one int that getPosition and getValue both return; setValue is its only writer.
 */
package com.pelmevex.app89845.event;

public class ValueHolder
{
    private int value;

    public int getPosition()
    {
        return value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
