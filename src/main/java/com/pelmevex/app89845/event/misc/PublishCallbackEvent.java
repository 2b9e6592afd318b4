package com.pelmevex.app89845.event.misc;

/**
 * A web page's publish callback: key is the callback function, value the page's tag.
 */
public class PublishCallbackEvent
{
    private String key;
    private String value;

    public PublishCallbackEvent(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
