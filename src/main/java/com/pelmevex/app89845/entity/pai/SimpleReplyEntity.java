/*
 * Carries a reply holding an integer ret and a DataEntity with one int id.
 */
package com.pelmevex.app89845.entity.pai;

public class SimpleReplyEntity {

    private DataEntity data;
    private int ret;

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

    public static class DataEntity {

        /**
         * Reads as 0 when never set, Java's default for an int field.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
