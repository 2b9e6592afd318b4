/*
 * Holds an int ret, a top-level text and a list of PaiHiData entries, each with an id and its own
 * text.
 */
package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class PaiHiEntity {

    /**
     * The getter returns this same list, so edits made through it change the entity.
     */
    private List<PaiHiData> data;
    private int ret;
    /**
     * This text is separate from each entry's text, so setting one leaves the others unchanged.
     */
    private String text;

    public List<PaiHiData> getData() {
        return data;
    }

    public void setData(List<PaiHiData> data) {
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

    public static class PaiHiData {

        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
