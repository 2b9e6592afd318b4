/*
 * Holds an id plus either a message id or an opened flag, chosen by which constructor runs.
 */
package com.pelmevex.app89845.event.packet;

public class ChatUpdateEvent
{
    private String eid;
    private String emMessageId;
    private boolean opened;

    /**
     * Leaves opened false.
     */
    public ChatUpdateEvent(String eid, String emMessageId)
    {
        this.eid = eid;
        this.emMessageId = emMessageId;
    }

    /**
     * Leaves emMessageId null.
     */
    public ChatUpdateEvent(String eid, boolean opened)
    {
        this.eid = eid;
        this.opened = opened;
    }
}
