/*
 * Holds a group's full details in GroupDetailData next to an int ret. These cover identity (gid,
 * name), presentation (cover, desc, qr_url), a notice with its notice_at time, the counts num and
 * max_num, the ints can_search, is_admin and is_edit, and a users list of ContactsDetailEntity.
 * Everything is stored as set. The three is_/can_ values are ints, not booleans, so callers
 * compare them against the values the data source uses.
 */
package com.pelmevex.app89845.entity.chat;

public class GroupDetailEntity {

    private GroupDetailData data;
    private int ret;

    public GroupDetailData getData() {
        return data;
    }

    public void setData(GroupDetailData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class GroupDetailData {

        private int can_search;
        private String cover;
        private String desc;
        private int gid;
        private int is_admin;
        private int is_edit;
        /**
         * num and max_num are separate ints, and nothing here checks num against max_num.
         */
        private int max_num;
        private String name;
        private String notice;
        /**
         * notice_at is kept as a String beside notice, so updating one without the other leaves
         * them out of step.
         */
        private String notice_at;
        private int num;
        private String qr_url;
        /**
         * The users list is whatever reference was passed to setUsers, and nothing makes its size
         * equal num. Code showing a member count must choose between num and users.size()
         * deliberately.
         */
        private java.util.List<ContactsDetailEntity> users;

        public int getCan_search() {
            return can_search;
        }

        public void setCan_search(int can_search) {
            this.can_search = can_search;
        }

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

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public int getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice_at() {
            return notice_at;
        }

        public void setNotice_at(String notice_at) {
            this.notice_at = notice_at;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getQr_url() {
            return qr_url;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public java.util.List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setUsers(java.util.List<ContactsDetailEntity> users) {
            this.users = users;
        }
    }
}
