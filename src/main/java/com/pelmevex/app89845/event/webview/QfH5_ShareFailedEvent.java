/*
 * Carries only a reason string, fixed at construction; null stays null.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_ShareFailedEvent
{
    private String reason;

    public QfH5_ShareFailedEvent(String reason)
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }
}
