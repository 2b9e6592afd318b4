package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class MyGroupEntity {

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

        private List<MyGroupList.MyGroupData> list;

        public List<MyGroupList.MyGroupData> getList() {
            return list;
        }

        public void setList(List<MyGroupList.MyGroupData> list) {
            this.list = list;
        }
    }

    public static class MyGroupList {

        public static class MyGroupData {

            private int gid;
            private int status;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
