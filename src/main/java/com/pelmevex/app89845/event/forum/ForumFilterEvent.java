package com.pelmevex.app89845.event.forum;

/**
 * A board filter choice: getAction() is the action ("fliter_confirm"), getList() the list, getFilterType() the filter type, getKeyword() the keyword.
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

    public int getList()
    {
        return list;
    }

    public int getFilterType()
    {
        return filterType;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String getAction()
    {
        return action;
    }
}
