/*
 * Holds an int ret and a nested DataEntity with three plain ints, limit, max and now. No rule here
 * ties them together, and nothing stops now from exceeding max. Any check between them is left to
 * the code that reads this object.
 */
package com.pelmevex.app89845.entity.chat;

public class GroupCanCreateEntity {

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

        private int limit;
        private int max;
        private int now;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getNow() {
            return now;
        }

        public void setNow(int now) {
            this.now = now;
        }
    }
}
