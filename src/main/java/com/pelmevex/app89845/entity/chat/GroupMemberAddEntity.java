package com.pelmevex.app89845.entity.chat;

public class GroupMemberAddEntity {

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

        private java.util.List<Integer> cancel_uids;
        private int result;
        private int text;

        public java.util.List<Integer> getCancel_uids() {
            return cancel_uids;
        }

        public void setCancel_uids(java.util.List<Integer> cancel_uids) {
            this.cancel_uids = cancel_uids;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getText() {
            return text;
        }

        public void setText(int text) {
            this.text = text;
        }
    }
}
