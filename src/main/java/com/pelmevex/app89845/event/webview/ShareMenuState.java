package com.pelmevex.app89845.event.webview;

/**
 * Hide-menu request of a web page: height is the menu type, width the hide flag.
 */
public class ShareMenuState
{
    private String webTag;
    private int width;
    private int height;

    public ShareMenuState(String webTag, int width, int height)
    {
        this.webTag = webTag;
        this.width = width;
        this.height = height;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
