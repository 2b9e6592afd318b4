/*
 * A mutable title, content and enabled flag, each read and written through a plain getter and
 * setter. The strings start null and enabled starts false.
 */
package com.pelmevex.app89845.event;

public class ProfileInfo
{
    private String title;
    private String content;

    private boolean enabled;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
