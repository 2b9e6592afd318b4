package com.pelmevex.app89845.entity.my;

import java.util.List;

public class SelectContactsEntity {

    public static class ContactsEntity {

        private String letter;
        private List<String> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
