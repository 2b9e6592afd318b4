/*
 * Immutable title, subtitle and url. getTitle and getSubtitle return an empty string in place of
 * null, while getUrl can still return null.
 */
package com.pelmevex.app89845.event;

public class LabelInfo
{
    private String title;
    private String subtitle;
    private String url;

    public LabelInfo(String title, String subtitle, String url)
    {
        this.subtitle = subtitle;
        this.title = title;
        this.url = url;
    }
    
    public String getTitle()
    {
        return title == null ? "" : title;
    }
    
    public String getSubtitle()
    {
        return subtitle == null ? "" : subtitle;
    }
    
    public String getUrl()
    {
        return url;
    }
}
