/*
 * Record of one item for a web page. The constructor takes the page tag, a count, a name and a
 * description, and each getter returns one of them unchanged; no method alters them afterwards.
 */
package com.pelmevex.app89845.model.request;

public class ItemDetail
{
    private String webTag;
    private int count;
    private String name;
    private String description;

    public ItemDetail(String webTag, int count, String name, String description)
    {
        this.webTag = webTag;
        this.count = count;
        this.name = name;
        this.description = description;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }
}
