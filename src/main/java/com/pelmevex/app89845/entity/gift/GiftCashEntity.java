/*
 * Holds a response with ret and a DataEntity carrying a title and a msg String.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftCashEntity {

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
         * Both are plain Strings kept as given, and either one is null if it was never set;
         * callers showing them should check for null first.
         */
        private String msg;
        private String title;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
