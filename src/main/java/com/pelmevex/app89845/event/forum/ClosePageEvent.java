/*
 * Carries a tag and an int goMainFlag, both fixed by the constructor; any int is accepted as the
 * flag.
 */
package com.pelmevex.app89845.event.forum;

public class ClosePageEvent
{
    private String tag;
    private int goMainFlag;

    public ClosePageEvent(String tag, int goMainFlag)
    {
        this.tag = tag;
        this.goMainFlag = goMainFlag;
    }

    public String getTag()
    {
        return tag;
    }

    public int getGoMainFlag()
    {
        return goMainFlag;
    }
}
