/*
 * Pairs one contact's details with a letter string, so a contact list can be held as entries that
 * each carry both the person and the letter kept beside them.
 */
package com.pelmevex.app89845.entity.chat;

public class AllContactsEntity {

    private ContactsDetailEntity contactsDetailEntity;
    private String letter;

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
