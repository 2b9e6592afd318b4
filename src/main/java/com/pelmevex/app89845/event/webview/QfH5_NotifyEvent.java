/*
 * Carries only a page tag, fixed at construction and returned unchanged.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_NotifyEvent
{
    private String tag;

    public QfH5_NotifyEvent(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
