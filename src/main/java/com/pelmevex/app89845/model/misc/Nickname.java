/*
 * Immutable holder of one nickname string, set once at construction.
 */
package com.pelmevex.app89845.model.misc;

public class Nickname
{
    private String nickname;

    public Nickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getNickname()
    {
        return nickname;
    }
}
