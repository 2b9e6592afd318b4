/*
 * Wraps a single reason string set by the constructor; it may be null.
 */
package com.pelmevex.app89845.event.misc;

public class ShareFailedEvent
{
    private String reason;

    public ShareFailedEvent(String reason)
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }
}
