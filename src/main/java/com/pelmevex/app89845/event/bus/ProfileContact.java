package com.pelmevex.app89845.event.bus;

import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;

/**
 * A contact picked for an @ mention: name carries the requesting row or screen, position the cursor.
 */
public class ProfileContact
{
    private int position;
    private String name;
    private ContactsDetailEntity contact;

    public ProfileContact(int position, String name, ContactsDetailEntity contact)
    {
        this.position = position;
        this.name = name;
        this.contact = contact;
    }

    public int getPosition()
    {
        return position;
    }

    public String getName()
    {
        return name;
    }

    public ContactsDetailEntity getContact()
    {
        return contact;
    }
}
