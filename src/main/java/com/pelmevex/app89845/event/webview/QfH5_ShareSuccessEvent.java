/*
 * Carries only an int type, fixed at construction and returned unchanged.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_ShareSuccessEvent
{
    private int type;

    public QfH5_ShareSuccessEvent(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
