/*
 * Immutable key and value strings. It has the same shape as KeyValuePair but is a distinct type,
 * so one cannot stand in for the other.
 */
package com.pelmevex.app89845.event.webview;

public class UploadForumCallbackEvent
{
    private String key;
    private String value;

    public UploadForumCallbackEvent(String key, String value)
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
