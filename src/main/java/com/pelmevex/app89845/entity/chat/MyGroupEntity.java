/*
 * Holds a list of MyGroupData reached through getData().getList(), with ret at the top. Each item
 * carries gid, status, eid, name and cover. MyGroupData is nested inside MyGroupList, so from
 * outside the type must be named MyGroupEntity.MyGroupList.MyGroupData.
 */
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

    /**
     * This class declares no members; its only role in the shown code is to enclose MyGroupData.
     */
    public static class MyGroupList {

        public static class MyGroupData {

            /**
             * gid (int) and eid (String) are kept independently, and nothing checks that they
             * refer to the same group.
             */
            private int gid;
            private int status;
            private String eid;
            private String name;
            private String cover;

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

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
