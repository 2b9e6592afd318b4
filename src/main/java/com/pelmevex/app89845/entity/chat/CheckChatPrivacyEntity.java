/*
 * Holds an int ret and a nested DataEntity whose only content is the user_err_str string. Reading
 * that string needs getData() to be non-null first, since data is not set by default.
 */
package com.pelmevex.app89845.entity.chat;

public class CheckChatPrivacyEntity {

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

        private String user_err_str;

        public String getUser_err_str() {
            return user_err_str;
        }

        public void setUser_err_str(String user_err_str) {
            this.user_err_str = user_err_str;
        }
    }
}
