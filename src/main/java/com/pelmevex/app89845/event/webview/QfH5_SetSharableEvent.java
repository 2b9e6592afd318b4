/*
 * Pairs a page tag with an int hide flag. It has the same shape as QfH5_SetOutOpenEvent, and only
 * the class tells them apart.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_SetSharableEvent
{
    private String tag;
    private int hideFlag;

    public QfH5_SetSharableEvent(String tag, int hideFlag)
    {
        this.tag = tag;
        this.hideFlag = hideFlag;
    }

    public String getTag()
    {
        return tag;
    }

    public int getHideFlag()
    {
        return hideFlag;
    }
}
