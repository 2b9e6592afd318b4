/*
 * Holds contacts grouped by letter: data is a ContactsDataEntity with a fixed string and a list of
 * ListEntity sections. Each section pairs a letter with its own list of ContactsDetailEntity.
 * Reaching one contact takes getData().getList(), then a section, then that section's getList(),
 * and each step may be null if it was never set. The same method name getList appears at both
 * levels but returns different element types.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class ResultContactsEntity {

    private ContactsDataEntity data;
    private int ret;

    public ContactsDataEntity getData() {
        return data;
    }

    public void setData(ContactsDataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class ContactsDataEntity {

        /**
         * fixed is a single string held beside the sections, not part of any of them.
         */
        private String fixed;
        private List<ContactsDataEntity.ListEntity> list;

        public String getFixed() {
            return fixed;
        }

        public void setFixed(String fixed) {
            this.fixed = fixed;
        }

        public List<ContactsDataEntity.ListEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDataEntity.ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {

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
}
