/*
 * Tagged event with four ints that two bridge calls fill differently. WapAppInterface.setTotalPage
 * sets width to the page count and height to the like count, with both menu values 0.
 * WebAppInterface.hideMenu sets menuType and hideMenu, with width and height 0.
 */
package com.pelmevex.app89845.model.misc;

public class Size
{
    private String tag;
    private int width;
    private int height;
    private int menuType;
    private int hideMenu;

    public Size(String tag, int width, int height, int menuType, int hideMenu)
    {
        this.tag = tag;
        this.width = width;
        this.height = height;
        this.menuType = menuType;
        this.hideMenu = hideMenu;
    }

    public String getTag()
    {
        return tag;
    }

    public String getWebTag()
    {
        return tag;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getMenuType()
    {
        return menuType;
    }

    public int getHideMenu()
    {
        return hideMenu;
    }
}
