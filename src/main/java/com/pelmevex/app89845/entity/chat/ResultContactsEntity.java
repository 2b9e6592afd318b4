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

        private String fixed;
        private List<var> list;

        public String getFixed() {
            return fixed;
        }

        public void setFixed(String fixed) {
            this.fixed = fixed;
        }

        public List<var> getList() {
            return list;
        }

        public void setList(List<var> list) {
            this.list = list;
        }
    }
}
