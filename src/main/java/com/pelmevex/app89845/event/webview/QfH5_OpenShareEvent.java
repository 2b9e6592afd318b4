/*
 * Pairs a page tag with a platform number. The int is stored unchecked, so keeping it in range is
 * up to the sender.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_OpenShareEvent
{
    private String tag;
    private int platform;

    public QfH5_OpenShareEvent(String tag, int platform)
    {
        this.tag = tag;
        this.platform = platform;
    }

    public String getTag()
    {
        return tag;
    }

    public int getPlatform()
    {
        return platform;
    }
}
