/*
 * Carries a username and a rename-card string, both set by the constructor and returned as given;
 * neither is checked, so either may be null.
 */
package com.pelmevex.app89845.event;

public class UsernameChangedEvent
{
    private String username;
    private String renameCard;

    public UsernameChangedEvent(String username, String renameCard)
    {
        this.username = username;
        this.renameCard = renameCard;
    }

    public String getUsername()
    {
        return username;
    }

    public String getRenameCard()
    {
        return renameCard;
    }
}
