/*
 * The response to a privacy setting request: a ret code plus a nested data object with one
 * boolean, which reads false both on failure and when data has no flag.
 */
package com.pelmevex.app89845.entity;

public class SettingPrivacyEntity {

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

        private boolean is_success;

        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }
    }
}
