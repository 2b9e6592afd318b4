/*
 * Wraps one tag string fixed by the constructor, with no other data.
 */
package com.pelmevex.app89845.event.forum;

public class ReplyThreadEvent
{
    private String tag;

    public ReplyThreadEvent(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
