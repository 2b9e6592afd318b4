/*
 * Holds three strings, a tag, a function name and content, set once by the constructor and
 * returned unchanged by getters, with no null checks.
 */
package com.pelmevex.app89845.event;

public class CaptureEvent
{
    private String tag;
    private String functionName;
    private String content;

    public CaptureEvent(String tag, String functionName, String content)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.content = content;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public String getContent()
    {
        return content;
    }
}
