/*
 * Carries one integer login_status inside a nested DataEntity, next to a top-level integer ret.
 * The class attaches no meaning to either number.
 */
package com.pelmevex.app89845.entity.login;

public class UserStatusEntity {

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

        /**
         * login_status is a primitive int, so a value that was never set reads 0 and cannot be
         * told apart from an explicit 0.
         */
        private int login_status;

        public int getLogin_status() {
            return login_status;
        }

        public void setLogin_status(int login_status) {
            this.login_status = login_status;
        }
    }
}
