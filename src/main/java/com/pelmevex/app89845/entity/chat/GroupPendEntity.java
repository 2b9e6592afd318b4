/*
 * Holds ret and a GroupPendData with a group's cover, desc, eid and name plus an int status and a
 * text string. status and text sit in the same object as the group fields, so one read of
 * getData() yields both. Every field is returned as last set, with no defaults beyond Java's null
 * and 0.
 */
package com.pelmevex.app89845.entity.chat;

public class GroupPendEntity {

    private GroupPendData data;
    private int ret;

    public GroupPendData getData() {
        return data;
    }

    public void setData(GroupPendData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class GroupPendData {

        private String cover;
        private String desc;
        private String eid;
        private String name;
        /**
         * A status never set reads as 0, the int default, which cannot be told apart from a status
         * explicitly given as 0.
         */
        private int status;
        private String text;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
