package com.pelmevex.app89845.event.packet;

/**
 * Result of editing a group's data; online is true once the edit was submitted.
 */
public class ChatUser
{
    private boolean online;
    private String label;
    private int gid;

    public ChatUser(boolean online, String label, int gid)
    {
        this.online = online;
        this.label = label;
        this.gid = gid;
    }

    public boolean isOnline()
    {
        return online;
    }
}
