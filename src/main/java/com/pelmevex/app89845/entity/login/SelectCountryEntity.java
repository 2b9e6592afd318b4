package com.pelmevex.app89845.entity.login;

import java.util.List;

public class SelectCountryEntity {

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
