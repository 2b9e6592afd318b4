package com.pelmevex.app89845.event.misc.js;

/** The bridge's setCookie: the web page's event of the same name, so that the X5 page takes it too. */
public class SetCookieEvent extends com.pelmevex.app89845.event.webview.system.SetCookieEvent
{
    public SetCookieEvent(String tag, String cookieValue)
    {
        super(tag, cookieValue);
    }

    public String getCookieValue()
    {
        return getData();
    }
}
