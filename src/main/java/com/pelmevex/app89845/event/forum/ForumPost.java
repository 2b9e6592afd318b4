/*
 * Setter-built holder for post display data: title and selectedIndex can be set and read,
 * viewCount only set, replyCount and subtitle only read.
 */
package com.pelmevex.app89845.event.forum;

public class ForumPost
{
    private String title;
    private int selectedIndex;
    private int viewCount;
    private int replyCount;
    private String subtitle;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    /**
     * No setter assigns replyCount or subtitle, so a new instance returns 0 here and null from
     * getSubtitle.
     */
    public int getReplyCount()
    {
        return replyCount;
    }

    public String getSubtitle()
    {
        return subtitle;
    }
}
