package com.pelmevex.app89845.event.misc.js;

public class SetCookieEvent
{
    private String tag;
    private String cookieValue;

    public SetCookieEvent(String tag, String cookieValue)
    {
        this.tag = tag;
        this.cookieValue = cookieValue;
    }

    public String getTag()
    {
        return tag;
    }

    public String getCookieValue()
    {
        return cookieValue;
    }
}
