/*
 * A mutable position, count and OpenRedPacketEntity.RedPacketContentEntity, each with its own
 * getter and setter. The ints default to 0 and the content to null until set, and no method ties
 * the three values together.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.my.OpenRedPacketEntity;

public class RedPacketItem
{
    private int position;
    private int count;

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public OpenRedPacketEntity.RedPacketContentEntity getContent()
    {
        return content;
    }

    public void setContent(OpenRedPacketEntity.RedPacketContentEntity content)
    {
        this.content = content;
    }

    private OpenRedPacketEntity.RedPacketContentEntity content;
}
