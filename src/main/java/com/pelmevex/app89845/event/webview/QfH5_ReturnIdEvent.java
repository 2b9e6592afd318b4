/*
 * Immutable triple of a page tag, a function name and an int id. The id has no default, so it is
 * exactly what the constructor received.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_ReturnIdEvent
{
    private String tag;
    private String functionName;
    private int id;

    public QfH5_ReturnIdEvent(String tag, String functionName, int id)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.id = id;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public int getId()
    {
        return id;
    }
}
