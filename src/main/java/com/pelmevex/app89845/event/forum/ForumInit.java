/*
 * Mutable record built with setters: two strings, an int code, a theme-type entity, a forum-init
 * data bean and an int flag. Strings and entities stay null and ints stay 0 until set, so readers
 * of getThemeType or getData must allow null.
 */
package com.pelmevex.app89845.event.forum;

import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.forum.ForumInitEntity;

/**
 * The board picked for a new thread: name is the board id, url its name.
 */
public class ForumInit
{
    private String name;
    private String url;
    private int code;
    private ThemeTypeEntity themeType;
    private ForumInitEntity.DataEntity data;
    /**
     * Defaults to 0; a reader cannot tell that from an explicitly set 0.
     */
    private int flag;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public ThemeTypeEntity getThemeType()
    {
        return themeType;
    }

    public void setThemeType(ThemeTypeEntity themeType)
    {
        this.themeType = themeType;
    }

    public ForumInitEntity.DataEntity getData()
    {
        return data;
    }

    public void setData(ForumInitEntity.DataEntity data)
    {
        this.data = data;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }
}
