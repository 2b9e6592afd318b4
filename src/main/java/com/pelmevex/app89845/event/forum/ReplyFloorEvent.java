/*
 * Carries five strings for a reply, tag, pid, replyUid, replyName and hintName, all set by the
 * constructor. hintName is a separate field, so the hint text may differ from replyName.
 */
package com.pelmevex.app89845.event.forum;

public class ReplyFloorEvent
{
    private String tag;
    private String pid;
    private String replyUid;
    private String replyName;
    private String hintName;

    public ReplyFloorEvent(String tag, String pid, String replyUid, String replyName, String hintName)
    {
        this.tag = tag;
        this.pid = pid;
        this.replyUid = replyUid;
        this.replyName = replyName;
        this.hintName = hintName;
    }

    public String getTag()
    {
        return tag;
    }

    public String getPid()
    {
        return pid;
    }

    public String getReplyUid()
    {
        return replyUid;
    }

    public String getReplyName()
    {
        return replyName;
    }

    public String getHintName()
    {
        return hintName;
    }
}
