/*
 * Holds a flat list of ContactsDetailEntity under data with ret beside it. There is no letter
 * grouping, unlike the nested lists of ResultContactsEntity.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class GroupSelectContactsEntity {

    private List<ContactsDetailEntity> data;
    private int ret;

    public List<ContactsDetailEntity> getData() {
        return data;
    }

    public void setData(List<ContactsDetailEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
