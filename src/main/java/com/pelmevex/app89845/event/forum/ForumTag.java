/*
 * A label with a selected flag: the label is fixed at construction, while the flag starts false
 * and changes only through setSelected.
 */
package com.pelmevex.app89845.event.forum;

public class ForumTag
{
    private String label;
    private boolean selected;

    public ForumTag(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
