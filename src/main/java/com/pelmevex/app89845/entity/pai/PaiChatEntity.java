/*
 * Pairs an int ret with data held as a plain String rather than a nested object, so callers parse
 * any structure inside it.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiChatEntity {

    private String data;
    private int ret;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
