/*
 * Tag-only event that WebAppInterface.openShareDialog posts. getTag and getWebTag return the same
 * tag.
 */
package com.pelmevex.app89845.model.misc;

public class PlaceholderResponse
{
    private String tag;

    public PlaceholderResponse(String tag)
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
