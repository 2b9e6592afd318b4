/*
 * Carries a tag, a userId and an extendId as strings, all fixed by the constructor; the ids stay
 * strings, with no parsing or checks here.
 */
package com.pelmevex.app89845.event.forum;

public class ReportEvent
{
    private String tag;
    private String userId;
    private String extendId;

    public ReportEvent(String tag, String userId, String extendId)
    {
        this.tag = tag;
        this.userId = userId;
        this.extendId = extendId;
    }

    public String getTag()
    {
        return tag;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getExtendId()
    {
        return extendId;
    }
}
