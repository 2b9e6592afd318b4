/*
 * Immutable result of a success flag, a label and a group id. isSuccess and isEnabled both read
 * the same flag, so either can be used and they always agree.
 */
package com.pelmevex.app89845.event.packet;

/**
 * Result of creating a group or uploading its avatar.
 */
public class ChatStatus
{
    private boolean success;
    private String label;
    private int gid;

    public ChatStatus(boolean success, String label, int gid)
    {
        this.success = success;
        this.label = label;
        this.gid = gid;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public boolean isEnabled()
    {
        return success;
    }

    public String getLabel()
    {
        return label;
    }

    public int getGid()
    {
        return gid;
    }
}
