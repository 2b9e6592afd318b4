package com.pelmevex.app89845.event.misc.js;

/** The bridge's getLocation: the web page's event of the same name, so that the X5 page takes it too. */
public class LocationRequestEvent extends com.pelmevex.app89845.event.webview.system.LocationRequestEvent
{
    public LocationRequestEvent(String tag, String functionName)
    {
        super(tag, functionName);
    }

    public String getFunctionName()
    {
        return getCallbackName();
    }
}
