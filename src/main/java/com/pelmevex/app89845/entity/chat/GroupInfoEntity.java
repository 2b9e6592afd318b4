package com.pelmevex.app89845.entity.chat;

public class GroupInfoEntity {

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

        private DataEntity.Group group;

        public DataEntity.Group getGroup() {
            return group;
        }

        public void setGroup(DataEntity.Group group) {
            this.group = group;
        }

        public static class Group {

            private String cover;
            private String desc;
            private String eid;
            private String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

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
        }
    }
}
