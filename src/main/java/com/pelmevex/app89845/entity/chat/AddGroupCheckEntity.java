/*
 * Carries a group-related result: an int ret and a text string at the top level, plus a nested
 * DataEntity with a group name, a reason, a status code, a time string, and a user's uid and
 * username. Nothing here checks or derives values. Every getter returns its field exactly as it
 * was set, so a missing data block leaves getData() returning null.
 */
package com.pelmevex.app89845.entity.chat;

public class AddGroupCheckEntity {

    private DataEntity data;
    private int ret;
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        private String group_name;
        private String reason;
        /**
         * Status is a bare int; its values are defined by whatever fills this object, not by this
         * class.
         */
        private int status;
        private String time;
        private int uid;
        private String username;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
