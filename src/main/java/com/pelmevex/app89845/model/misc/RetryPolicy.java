/*
 * Posted by WebAppInterface.openShare with the page's tag. retryCount carries the requested share
 * platform number, such as 3 for QQ.
 */
package com.pelmevex.app89845.model.misc;

public class RetryPolicy
{
    private String tag;
    private int retryCount;

    public RetryPolicy(String tag, int retryCount)
    {
        this.tag = tag;
        this.retryCount = retryCount;
    }

    public String getTag()
    {
        return tag;
    }

    public String getWebTag()
    {
        return tag;
    }

    public int getRetryCount()
    {
        return retryCount;
    }
}
