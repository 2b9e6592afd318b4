/*
 * An immutable name and title, set once in the constructor and read through getters.
 */
package com.pelmevex.app89845.event;

public class StringPair
{
    private String name;
    private String title;

    public StringPair(String name, String title)
    {
        this.title = title;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }
}
