package com.pelmevex.app89845.event.forum;

/**
 * A board filter choice: d() is the action ("fliter_confirm"), a() the list, b() the filter type, c() the keyword.
 */
public class ForumFilterEvent
{
    private int list;
    private int filterType;
    private String keyword;
    private String action;

    public ForumFilterEvent(int list, int filterType, String keyword, String action)
    {
        this.list = list;
        this.filterType = filterType;
        this.keyword = keyword;
        this.action = action;
    }

    public int a()
    {
        return list;
    }

    public int b()
    {
        return filterType;
    }

    public String c()
    {
        return keyword;
    }

    public String d()
    {
        return action;
    }
}
