/*
 * Pairs a page tag with a callback name, both strings fixed at construction and returned unchanged
 * by the getters.
 */
package com.pelmevex.app89845.event.webview.system;

public class LocationRequestEvent
{
    private String tag;
    private String callbackName;

    public LocationRequestEvent(String tag, String callbackName)
    {
        this.tag = tag;
        this.callbackName = callbackName;
    }

    public String getTag()
    {
        return tag;
    }

    public String getCallbackName()
    {
        return callbackName;
    }
}
