/*
 * Immutable pair of a list position and a follow state, both fixed at construction.
 */
package com.pelmevex.app89845.model.common;

public class TopicFollowEvent
{
    private int position;
    private int followState;

    public TopicFollowEvent(int position, int followState)
    {
        this.position = position;
        this.followState = followState;
    }
}
