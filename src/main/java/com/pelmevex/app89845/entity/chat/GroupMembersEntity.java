/*
 * Holds ret and a DataEntity with users as ContactsDetailEntity items and an int is_end. is_end
 * sits alongside the list, and nothing here derives it from the list's length. An empty users list
 * and the value of is_end therefore carry no fixed relation.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class GroupMembersEntity {

    private DataEntity data;
    private int ret;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        private int is_end;
        private List<ContactsDetailEntity> users;

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }
    }
}
