package com.pelmevex.app89845.event.bus;

/**
 * A payment result for the page with this tag: pageIndex is the result code (9000 paid), keyword its text, total the order id.
 */
public class ProfileSearch
{
    private String tag;
    private String functionName;
    private int pageIndex;
    private String keyword;
    private int total;

    public ProfileSearch(String tag, String functionName)
    {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTitle()
    {
        return tag;
    }

    public String getSubtitle()
    {
        return functionName;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
