/*
 * Holds a response with ret, a text String and a DataEntity carrying tid and tips.
 */
package com.pelmevex.app89845.entity.forum;

public class ResultPublishForumEntity {

    private DataEntity data;
    private int ret;
    /**
     * Sits beside ret at the top level rather than inside data, so it can be read even when data
     * is null.
     */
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
         * A String; comparing it with ResultForumPlateEntity's int tid needs a conversion.
         */
        private String tid;
        private String tips;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
