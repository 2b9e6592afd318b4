/*
 * Group id and text are fixed at construction; getText returns the text as passed, null included.
 */
package com.pelmevex.app89845.event.packet;

public class ChatNotice
{
    private int groupId;
    private String text;

    public ChatNotice(int groupId, String text)
    {
        this.groupId = groupId;
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
