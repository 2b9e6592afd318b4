/*
 * Carries only a function name string, fixed at construction; null is kept as null.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_JumpNewWebviewEvent
{
    private String functionName;

    public QfH5_JumpNewWebviewEvent(String functionName)
    {
        this.functionName = functionName;
    }

    public String getFunctionName()
    {
        return functionName;
    }
}
