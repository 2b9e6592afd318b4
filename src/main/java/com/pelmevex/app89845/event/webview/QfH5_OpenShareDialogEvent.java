/*
 * Carries only a page tag string, fixed at construction and returned unchanged.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_OpenShareDialogEvent
{
    private String tag;

    public QfH5_OpenShareDialogEvent(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
