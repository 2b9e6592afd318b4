/*
 * Plain data holder for a response made of an int ret code, a text string and a nested DataEntity;
 * fields are filled through the no-argument constructor and setters, so unset ones stay 0 or null.
 */
package com.pelmevex.app89845.entity.webview;

public class DomainEntity {

    private int ret;
    private String text;
    private DataEntity data;

    public DomainEntity() {
    }



    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }


    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public DataEntity getData() {
        return data;
    }


    /**
     * Nested payload with one int allow value, which is 0 until setAllow is called.
     */
    public static class DataEntity {

        private int allow;

        public void setAllow(int allow) {
            this.allow = allow;
        }

        public int getAllow() {
            return allow;
        }
    }

}
