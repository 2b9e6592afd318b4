/*
 * Carries a tag with a total page count and a like count, plain ints fixed at construction and not
 * range-checked, so zero or negatives pass through.
 */
package com.pelmevex.app89845.event.forum;

public class TotalPageEvent
{
    private String tag;
    private int totalPages;
    private int likeCount;

    public TotalPageEvent(String tag, int totalPages, int likeCount)
    {
        this.tag = tag;
        this.totalPages = totalPages;
        this.likeCount = likeCount;
    }

    public String getTag()
    {
        return tag;
    }

    public int getTotalPages()
    {
        return totalPages;
    }

    public int getLikeCount()
    {
        return likeCount;
    }
}
