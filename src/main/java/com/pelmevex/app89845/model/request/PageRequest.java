/*
 * Asks a web page for one page number. The tag and page are fixed by the constructor and only read
 * back.
 */
package com.pelmevex.app89845.model.request;

public class PageRequest
{
    private String webTag;
    private int page;

    public PageRequest(String webTag, int page)
    {
        this.webTag = webTag;
        this.page = page;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getPage()
    {
        return page;
    }
}
