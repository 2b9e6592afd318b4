package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class GroupSelectContactsEntity {

    private List<String> data;
    private String ret;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
