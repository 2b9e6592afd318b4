/*
 * Tagged event with a callback name and an int. WebAppInterface.setOutOpen posts it with
 * functionName null and with progress holding the hide flag, where 1 removes "open in the
 * browser".
 */
package com.pelmevex.app89845.model.misc;

public class ProgressResponse
{
    private String tag;
    private String functionName;
    private int progress;

    public ProgressResponse(String tag, String functionName, int progress)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.progress = progress;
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

    public String getFunctionName()
    {
        return functionName;
    }

    public int getProgress()
    {
        return progress;
    }
}
