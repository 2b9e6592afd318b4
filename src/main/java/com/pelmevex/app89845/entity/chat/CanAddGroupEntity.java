/*
 * Holds a top-level int ret and text, plus a nested DataEntity with its own int in and text. Two
 * separate text strings are therefore carried, the outer one and the one inside data.
 */
package com.pelmevex.app89845.entity.chat;

public class CanAddGroupEntity {

    private DataEntity data;
    private int ret;
    private String text;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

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

    public static class DataEntity {

        /**
         * Callers reach this through getData(), which returns null when no data block was set.
         */
        private int in;
        private String text;

        public int getIn() {
            return in;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
