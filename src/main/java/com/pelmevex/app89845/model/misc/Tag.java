/*
 * Wraps one tag string, given at construction and read back through getTag.
 */
package com.pelmevex.app89845.model.misc;

public class Tag
{
    private String tag;

    public Tag(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
