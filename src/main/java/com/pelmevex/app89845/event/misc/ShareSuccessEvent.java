/*
 * Wraps one int type fixed by the constructor and read through getType.
 */
package com.pelmevex.app89845.event.misc;

public class ShareSuccessEvent
{
    private int type;

    public ShareSuccessEvent(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
