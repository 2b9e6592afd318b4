/*
 * Filled field by field through setters, since it has no constructor arguments. Several getters
 * read the same field: getFromType, getType and getTitle all return fromType, and getVisible and
 * isSuccess both return success.
 */
package com.pelmevex.app89845.model.upload;

/**
 * Result of an avatar upload: fromType names the asking screen, key the uploaded file's key.
 */
public class MediaInfo
{
    private String fromType;
    /**
     * Stays false until setSuccess(true) is called, so a result whose setter was never called
     * reads as failed.
     */
    private boolean success;
    private String key;
    private int width;
    private int height;

    public String getFromType()
    {
        return fromType;
    }

    public String getType()
    {
        return fromType;
    }

    public String getTitle()
    {
        return fromType;
    }

    public void setFromType(String fromType)
    {
        this.fromType = fromType;
    }

    public boolean getVisible()
    {
        return success;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getUrl()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }
}
