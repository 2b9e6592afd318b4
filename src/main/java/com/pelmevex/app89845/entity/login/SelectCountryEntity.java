/*
 * Wraps a list of AllCountryEntity items under data, next to an integer ret. This is the same
 * data-plus-ret pairing the other wrappers in these packages use.
 */
package com.pelmevex.app89845.entity.login;

import java.util.List;

public class SelectCountryEntity {

    private List<AllCountryEntity> data;
    private int ret;

    public List<AllCountryEntity> getData() {
        return data;
    }

    public void setData(List<AllCountryEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
