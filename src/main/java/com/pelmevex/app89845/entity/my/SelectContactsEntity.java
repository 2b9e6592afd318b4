/*
 * The outer class has no members of its own. Its nested ContactsEntity pairs a letter string with
 * a list of ContactsDetailEntity; the list is kept by reference and is null until set.
 */
package com.pelmevex.app89845.entity.my;

import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import java.util.List;

public class SelectContactsEntity {

    public static class ContactsEntity {

        private String letter;
        private List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
