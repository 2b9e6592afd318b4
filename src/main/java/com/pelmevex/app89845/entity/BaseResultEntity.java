/*
 * A minimal response holder with a ret code and a text message. ResultCallback parses into this
 * type when it finds no other.
 */
package com.pelmevex.app89845.entity;

public class BaseResultEntity {

    private int ret;
    private String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
