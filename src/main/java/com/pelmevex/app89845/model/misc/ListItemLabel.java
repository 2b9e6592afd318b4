package com.pelmevex.app89845.model.misc;

/**
 * An address picked for a web page: title is the page's tag, subtitle its callback, position the address id.
 */
public class ListItemLabel
{
    private String title;
    private String subtitle;
    private int position;

    public ListItemLabel(String title, String subtitle)
    {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
