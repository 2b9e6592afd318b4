/*
 * Mutable holder filled through setters. Before they run, size is 0 and contacts is null, and
 * setContacts keeps the caller's list itself, so the caller's later changes show here.
 */
package com.pelmevex.app89845.event.packet;

import java.util.List;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;

/**
 * Members removed from a group; size carries the group id.
 */
public class ChatRoom
{
    private int size;
    private List<ContactsDetailEntity> contacts;

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public List<ContactsDetailEntity> getContacts()
    {
        return contacts;
    }

    public void setContacts(List<ContactsDetailEntity> contacts)
    {
        this.contacts = contacts;
    }
}
