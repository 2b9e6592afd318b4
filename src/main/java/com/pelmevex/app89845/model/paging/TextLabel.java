/*
 * Immutable holder of one display name string, set at construction.
 */
package com.pelmevex.app89845.model.paging;

public class TextLabel
{
    private String showName;

    public TextLabel(String showName)
    {
        this.showName = showName;
    }

    public String getShowName()
    {
        return showName;
    }
}
