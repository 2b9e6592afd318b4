/*
 * Carries only a page tag, fixed at construction and returned unchanged.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_RefreshEvent
{
    private String tag;

    public QfH5_RefreshEvent(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
