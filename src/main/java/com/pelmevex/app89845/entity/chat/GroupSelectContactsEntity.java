package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class GroupSelectContactsEntity {

    private List<String> data;
    private int ret;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
