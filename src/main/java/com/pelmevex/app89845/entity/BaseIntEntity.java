/*
 * A response holder with a ret code and an int payload. Both read 0 when absent, so a missing
 * value can't be told from zero.
 */
package com.pelmevex.app89845.entity;

public class BaseIntEntity {

    private int data;
    private int ret;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
