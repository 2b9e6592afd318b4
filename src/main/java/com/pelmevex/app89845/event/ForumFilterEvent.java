/*
 * Value holder for a filter choice: a tag plus three ints (filter type, reply sort, filter
 * category), all fixed by the constructor. The forum package has another ForumFilterEvent, so the
 * import decides which class a caller gets.
 */
package com.pelmevex.app89845.event;

public class ForumFilterEvent
{
    private String tag;
    private int filterType;
    private int replySort;
    private int filterCategory;

    public ForumFilterEvent(String tag, int filterType, int replySort, int filterCategory)
    {
        this.tag = tag;
        this.filterType = filterType;
        this.replySort = replySort;
        this.filterCategory = filterCategory;
    }

    public String getTag()
    {
        return tag;
    }

    public int getFilterType()
    {
        return filterType;
    }

    public int getReplySort()
    {
        return replySort;
    }

    public int getFilterCategory()
    {
        return filterCategory;
    }
}
