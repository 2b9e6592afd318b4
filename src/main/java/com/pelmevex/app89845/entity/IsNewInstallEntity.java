/*
 * The response to a new-install check: a ret code plus a nested data object with one int flag.
 * data is null when the response has no data object, so check getData() before calling
 * getIs_new_install().
 */
package com.pelmevex.app89845.entity;

public class IsNewInstallEntity {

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

        private int is_new_install;

        public int getIs_new_install() {
            return is_new_install;
        }

        public void setIs_new_install(int is_new_install) {
            this.is_new_install = is_new_install;
        }
    }
}
