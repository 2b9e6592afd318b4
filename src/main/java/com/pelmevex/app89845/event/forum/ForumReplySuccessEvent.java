/*
 * Carries a tid string, reply content and an int type, all set once by the constructor and
 * returned by getters without any validation.
 */
package com.pelmevex.app89845.event.forum;

public class ForumReplySuccessEvent
{
    private String tid;
    private String content;
    private int type;

    public ForumReplySuccessEvent(String tid, String content, int type)
    {
        this.tid = tid;
        this.content = content;
        this.type = type;
    }

    public String getTid()
    {
        return tid;
    }

    public String getContent()
    {
        return content;
    }

    public int getType()
    {
        return type;
    }
}
