package com.pelmevex.app89845.event;

/**
 * A web page asked for login: key is the page's callback function, value the page's tag.
 */
public class WebviewLoginEvent
{
    private String functionName;
    private String tag;

    public WebviewLoginEvent(String functionName, String tag)
    {
        this.functionName = functionName;
        this.tag = tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public String getKey()
    {
        return functionName;
    }

    public String getTag()
    {
        return tag;
    }

    public String getValue()
    {
        return tag;
    }
}
