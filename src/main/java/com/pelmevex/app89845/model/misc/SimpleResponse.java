/*
 * Tag-only event posted by WebAppInterface.refresh. getTag and getWebTag both return the tag.
 */
package com.pelmevex.app89845.model.misc;

public class SimpleResponse
{
    private String tag;

    public SimpleResponse(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }

    public String getWebTag()
    {
        return tag;
    }
}
