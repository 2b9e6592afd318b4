/*
 * Holds a type and an action string, both set once by the constructor; only the action has a
 * getter.
 */
package com.pelmevex.app89845.event;

public class EditStateEvent
{
    private String type;
    private String action;

    public EditStateEvent(String type, String action)
    {
        this.type = type;
        this.action = action;
    }

    public String getAction()
    {
        return action;
    }
}
