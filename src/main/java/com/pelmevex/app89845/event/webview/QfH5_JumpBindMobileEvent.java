/*
 * Immutable triple of a page tag, a function name and a success flag. All three are set by the one
 * constructor and returned unchanged by the getters.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_JumpBindMobileEvent
{
    private String tag;
    private String functionName;
    private boolean success;

    public QfH5_JumpBindMobileEvent(String tag, String functionName, boolean success)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.success = success;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
