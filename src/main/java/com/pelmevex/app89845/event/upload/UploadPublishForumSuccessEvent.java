/*
 * Immutable tid, fid and title strings, stored in constructor order. All three share one type, so
 * swapped arguments still compile.
 */
package com.pelmevex.app89845.event.upload;

public class UploadPublishForumSuccessEvent
{
    private String tid;
    private String fid;
    private String title;

    public UploadPublishForumSuccessEvent(String tid, String fid, String title)
    {
        this.tid = tid;
        this.fid = fid;
        this.title = title;
    }

    public String getTid()
    {
        return tid;
    }

    public String getFid()
    {
        return fid;
    }

    public String getTitle()
    {
        return title;
    }
}
