package com.pelmevex.app89845.event.gift;

/**
 * Wraps one int id fixed by the constructor; there is no setter.
 */
public class GiftIdHolder
{
    private int id;

    public GiftIdHolder(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
