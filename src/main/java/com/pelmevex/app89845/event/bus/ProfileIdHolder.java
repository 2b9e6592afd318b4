/*
 * Wraps one int id fixed by the constructor; there is no setter.
 */
package com.pelmevex.app89845.event.bus;

public class ProfileIdHolder
{
    private int id;

    public ProfileIdHolder(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
