/*
 * Pairs a page tag with a function name. It has the same two fields as QfH5_PublishForumEvent, and
 * only the class tells them apart.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_PublishPaiEvent
{
    private String tag;
    private String functionName;

    public QfH5_PublishPaiEvent(String tag, String functionName)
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
