/*
 * Carries only a web page's tag, set once and read through getWebTag.
 */
package com.pelmevex.app89845.model.request;

public class SimpleRequest
{
    private String webTag;

    public SimpleRequest(String webTag)
    {
        this.webTag = webTag;
    }

    public String getWebTag()
    {
        return webTag;
    }
}
