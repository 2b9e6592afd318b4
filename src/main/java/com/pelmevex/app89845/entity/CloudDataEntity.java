/*
 * Serializable response with an integer ret code, a text message and a nested DataEntity whose
 * only content is a link string.
 */
package com.pelmevex.app89845.entity;

import java.io.Serializable;

public class CloudDataEntity implements Serializable {
    private int ret;
    private String text;
    private DataEntity data;




    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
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

    public DataEntity getData() {
        return data;
    }

    /**
     * Static and Serializable so it serializes along with the outer object. getData returns null
     * until setData stores a value.
     */
    public static class DataEntity implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
