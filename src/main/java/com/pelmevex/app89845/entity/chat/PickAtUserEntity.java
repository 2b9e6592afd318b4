/*
 * Holds a list of ContactsDetailEntity under data with ret beside it, the same shape as
 * GroupSelectContactsEntity; getData returns null until the list is set.
 */
package com.pelmevex.app89845.entity.chat;

public class PickAtUserEntity {

    private java.util.List<ContactsDetailEntity> data;
    private int ret;

    public java.util.List<ContactsDetailEntity> getData() {
        return data;
    }

    public void setData(java.util.List<ContactsDetailEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
