package com.pelmevex.app89845.event.packet;

/**
 * Posted when the user left or dismissed the group gid.
 */
public class ChatCount
{
    private int gid;

    public ChatCount(int gid)
    {
        this.gid = gid;
    }

    public int getGid()
    {
        return gid;
    }
}
