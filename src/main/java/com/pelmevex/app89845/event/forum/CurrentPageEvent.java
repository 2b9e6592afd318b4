/*
 * Carries a tag and a page number fixed at construction; the page is not range-checked, so zero or
 * negatives pass through.
 */
package com.pelmevex.app89845.event.forum;

public class CurrentPageEvent
{
    private String tag;
    private int page;

    public CurrentPageEvent(String tag, int page)
    {
        this.tag = tag;
        this.page = page;
    }

    public String getTag()
    {
        return tag;
    }

    public int getPage()
    {
        return page;
    }
}
