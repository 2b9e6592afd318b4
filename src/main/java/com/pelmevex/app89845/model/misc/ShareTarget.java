/*
 * Immutable pair of a screen tag and a callback function name.
 */
package com.pelmevex.app89845.model.misc;

public class ShareTarget
{
    private String tag;
    private String functionName;

    public ShareTarget(String tag, String functionName)
    {
        this.tag = tag;
        this.functionName = functionName;
    }
}
