/*
 * Carries a tag and an int hideFlag, both fixed by the constructor; any int is accepted as the
 * flag.
 */
package com.pelmevex.app89845.event.misc;

public class SharableStateEvent
{
    private String tag;
    private int hideFlag;

    public SharableStateEvent(String tag, int hideFlag)
    {
        this.tag = tag;
        this.hideFlag = hideFlag;
    }

    public String getTag()
    {
        return tag;
    }

    public int getHideFlag()
    {
        return hideFlag;
    }
}
