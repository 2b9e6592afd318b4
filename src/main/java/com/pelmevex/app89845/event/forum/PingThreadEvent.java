/*
 * Carries a tag and a function name, both fixed by the constructor and returned unchanged by their
 * getters; either may be null.
 */
package com.pelmevex.app89845.event.forum;

public class PingThreadEvent
{
    private String tag;
    private String functionName;

    public PingThreadEvent(String tag, String functionName)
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
