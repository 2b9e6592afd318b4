/*
 * Immutable bundle of a page's share settings: tag and function name, then title, link, image and
 * content, an int share type, a direct string and a fromNewJs flag. All are set by one constructor
 * in that order and returned unchanged.
 */
package com.pelmevex.app89845.event.webview;

public class QfH5_SetShareInfoEvent
{
    private String tag;
    private String functionName;
    private String title;
    private String shareLink;
    private String shareImg;
    private String shareContent;
    private int shareType;
    private String direct;
    private boolean fromNewJs;

    /**
     * The first six parameters are all Strings, so a call that swaps two of them still compiles.
     * Keep call sites in the order tag, functionName, title, shareLink, shareImg, shareContent.
     */
    public QfH5_SetShareInfoEvent(String tag, String functionName, String title, String shareLink, String shareImg, String shareContent, int shareType, String direct, boolean fromNewJs)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.title = title;
        this.shareLink = shareLink;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareType = shareType;
        this.direct = direct;
        this.fromNewJs = fromNewJs;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public String getTitle()
    {
        return title;
    }

    public String getShareLink()
    {
        return shareLink;
    }

    public String getShareImg()
    {
        return shareImg;
    }

    public String getShareContent()
    {
        return shareContent;
    }

    public int getShareType()
    {
        return shareType;
    }

    public String getDirect()
    {
        return direct;
    }

    public boolean isFromNewJs()
    {
        return fromNewJs;
    }
}
