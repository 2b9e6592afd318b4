package com.pelmevex.app89845.event.misc.js;

public class LocationRequestEvent
{
    private String tag;
    private String functionName;

    public LocationRequestEvent(String tag, String functionName)
    {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }
}
