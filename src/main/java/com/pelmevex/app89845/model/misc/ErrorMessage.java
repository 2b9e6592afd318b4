/*
 * Posted by WebAppInterface.setTitle with the page's tag and the title the page asked for.
 */
package com.pelmevex.app89845.model.misc;

public class ErrorMessage
{
    private String tag;
    private String title;

    public ErrorMessage(String tag, String title)
    {
        this.tag = tag;
        this.title = title;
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

    public String getTitle()
    {
        return title;
    }
}
