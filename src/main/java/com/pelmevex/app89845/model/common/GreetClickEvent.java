package com.pelmevex.app89845.model.common;

/**
 * A greeting picked on a Pai card: uid is the target, action the greeting id, tag the listening screen.
 */
public class GreetClickEvent
{
    private int uid;
    private int action;
    private String tag;

    public GreetClickEvent(int uid, int action, String tag)
    {
        this.uid = uid;
        this.action = action;
        this.tag = tag;
    }

    public int getUid()
    {
        return uid;
    }

    public int getAction()
    {
        return action;
    }

    public String getTag()
    {
        return tag;
    }
}
