/*
 * Wraps one ThemeTypeEntity reference, stored as passed and never replaced, so changes to that
 * entity show through.
 */
package com.pelmevex.app89845.event.forum;

import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;

public class ForumThemeHolder
{
    private ThemeTypeEntity themeType;

    public ForumThemeHolder(ThemeTypeEntity themeType)
    {
        this.themeType = themeType;
    }

    public ThemeTypeEntity getThemeType()
    {
        return themeType;
    }
}
