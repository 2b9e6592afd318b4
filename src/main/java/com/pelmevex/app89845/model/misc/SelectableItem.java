package com.pelmevex.app89845.model.misc;

/**
 * Result of binding a phone for a web page: name is the page's tag, note its callback.
 */
public class SelectableItem
{
    private String name;
    private boolean selected;
    private String note;

    public SelectableItem(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getTag()
    {
        return name;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }
}
