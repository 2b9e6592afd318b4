/*
 * Tagged event with two ints. WebAppInterface.setSharable posts it for a web page, with its hide
 * flag as pageIndex and silent as 0.
 */
package com.pelmevex.app89845.model.misc;

public class PageIndexRequest
{
    private String tag;
    private int pageIndex;
    private int silent;

    public PageIndexRequest(String tag, int pageIndex, int silent)
    {
        this.tag = tag;
        this.pageIndex = pageIndex;
        this.silent = silent;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * Returns the same value as getTag.
     */
    public String getWebTag()
    {
        return tag;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getSilent()
    {
        return silent;
    }
}
