/*
 * Mutable holder filled through setters instead of a constructor. Until they run, count is 0 and
 * members is null, and setMembers keeps the caller's list itself rather than a copy.
 */
package com.pelmevex.app89845.event.packet;

import java.util.List;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;

/**
 * Members added to a group; count carries the group id.
 */
public class ChatGroup
{
    private int count;
    private List<ContactsDetailEntity> members;

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public List<ContactsDetailEntity> getMembers()
    {
        return members;
    }

    public void setMembers(List<ContactsDetailEntity> members)
    {
        this.members = members;
    }
}
