/*
 * Posted by WebAppInterface.hideRefresh with the page's tag and its hide flag, where 1 hides the
 * refresh button.
 */
package com.pelmevex.app89845.model.misc;

public class PointsResponse
{
    private String tag;
    private int hide;

    public PointsResponse(String tag, int hide)
    {
        this.tag = tag;
        this.hide = hide;
    }

    public String getTag()
    {
        return tag;
    }

    public int getHide()
    {
        return hide;
    }
}
