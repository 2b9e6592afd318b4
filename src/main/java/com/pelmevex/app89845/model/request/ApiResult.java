/*
 * Result of a web page's request: the constructor fixes the page's tag, a numeric code and a
 * message, and no method changes them afterwards.
 */
package com.pelmevex.app89845.model.request;

public class ApiResult
{
    private String webTag;
    private int code;
    private String message;

    public ApiResult(String webTag, int code, String message)
    {
        this.webTag = webTag;
        this.code = code;
        this.message = message;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }
}
