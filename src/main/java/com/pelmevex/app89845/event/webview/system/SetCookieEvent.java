/*
 * Pairs a page tag with a data string. The bridge subclass in the js package returns the same data
 * through getCookieValue.
 */
package com.pelmevex.app89845.event.webview.system;

public class SetCookieEvent
{
    private String tag;
    private String data;

    public SetCookieEvent(String tag, String data)
    {
        this.tag = tag;
        this.data = data;
    }

    public String getTag()
    {
        return tag;
    }

    public String getData()
    {
        return data;
    }
}
