/*
 * Wraps an int ret with a nested DataEntity of five int settings. Callers reach a setting through
 * getData(), which returns null until setData is called, so getData().getPrivacy_status() on an
 * unset wrapper throws NullPointerException.
 */
package com.pelmevex.app89845.entity.my;

public class PrivateStatusEntity {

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
     * Each of the five fields is an int stored and returned exactly as set, and no allowed range
     * is enforced. An unset field reads 0, so a deliberate 0 and a missing value look the same
     * here.
     */
    public static class DataEntity {

        private int chat_privacy_status;
        private int join_status_me;
        private int privacy_status;
        private int user_list_how_long;
        private int user_list_who;

        public int getChat_privacy_status() {
            return chat_privacy_status;
        }

        public void setChat_privacy_status(int chat_privacy_status) {
            this.chat_privacy_status = chat_privacy_status;
        }

        public int getJoin_status_me() {
            return join_status_me;
        }

        public void setJoin_status_me(int join_status_me) {
            this.join_status_me = join_status_me;
        }

        public int getPrivacy_status() {
            return privacy_status;
        }

        public void setPrivacy_status(int privacy_status) {
            this.privacy_status = privacy_status;
        }

        public int getUser_list_how_long() {
            return user_list_how_long;
        }

        public void setUser_list_how_long(int user_list_how_long) {
            this.user_list_how_long = user_list_how_long;
        }

        public int getUser_list_who() {
            return user_list_who;
        }

        public void setUser_list_who(int user_list_who) {
            this.user_list_who = user_list_who;
        }
    }
}
