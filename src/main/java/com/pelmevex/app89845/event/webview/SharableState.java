/*
 * Pairs a web tag with an int page index, both fixed at construction. The index is not
 * range-checked.
 */
package com.pelmevex.app89845.event.webview;

public class SharableState
{
    private String webTag;
    private int pageIndex;

    public SharableState(String webTag, int pageIndex)
    {
        this.webTag = webTag;
        this.pageIndex = pageIndex;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }
}
