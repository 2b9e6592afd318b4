/*
 * Wraps a nested DataEntity that holds one integer open, next to a top-level integer ret. Both are
 * plain values with no checks.
 */
package com.pelmevex.app89845.entity.login;

public class VerifyCodeEntiry {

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
         * open is an int, not a boolean, so any integer is accepted, and an unset value reads as
         * 0.
         */
        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
