package com.pelmevex.app89845.event.forum;

/**
 * A thread type picked in a board's type list; score is the type id.
 */
public class ForumScore
{
    private int score;

    public ForumScore(int score)
    {
        this.score = score;
    }

    public int getScore()
    {
        return score;
    }
}
