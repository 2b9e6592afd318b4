/*
 * Nests a group summary two levels deep: the top object holds ret and a DataEntity, which holds a
 * single Group. That Group has cover, desc, eid, name, the ints is_close and is_max, and num as a
 * String. Reading any group field therefore takes getData().getGroup() first, and either step
 * returns null when that level was never set.
 */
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

    /**
     * This level holds nothing but the Group.
     */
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
            private int is_close;
            private int is_max;
            private String name;
            /**
             * num here is a String, while GroupDetailData keeps its num as an int, so moving a
             * count between the two needs parsing, e.g. "12" to 12.
             */
            private String num;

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

            public int getIs_close() {
                return is_close;
            }

            public void setIs_close(int is_close) {
                this.is_close = is_close;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
