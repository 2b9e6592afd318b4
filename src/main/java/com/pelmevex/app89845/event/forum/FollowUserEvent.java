/*
 * Carries a tag, a function name and an int follow state, all set by the constructor; the state is
 * not checked, so any int reaches getFollowState unchanged.
 */
package com.pelmevex.app89845.event.forum;

public class FollowUserEvent
{
    private String tag;
    private String functionName;
    private int followState;

    public FollowUserEvent(String tag, String functionName, int followState)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.followState = followState;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public int getFollowState()
    {
        return followState;
    }
}
