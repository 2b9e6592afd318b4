/*
 * Immutable wrapper around a single tag string, readable through getTag.
 */
package com.pelmevex.app89845.model.misc;

public class AuthToken
{
    private String tag;

    public AuthToken(String tag)
    {
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
