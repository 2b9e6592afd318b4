/*
 * Immutable request naming a page by tag, with a menu type and a hide flag. Both ints are stored
 * unchecked, so any value reaches the reader.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_HideMenuEvent
{
    private String tag;
    private int menuType;
    private int hideFlag;

    public QfH5_HideMenuEvent(String tag, int menuType, int hideFlag)
    {
        this.tag = tag;
        this.menuType = menuType;
        this.hideFlag = hideFlag;
    }

    public String getTag()
    {
        return tag;
    }

    public int getMenuType()
    {
        return menuType;
    }

    public int getHideFlag()
    {
        return hideFlag;
    }
}
