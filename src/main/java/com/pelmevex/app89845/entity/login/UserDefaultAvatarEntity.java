/*
 * Carries one avatar URL string inside a nested DataEntity, with an integer ret at the top level.
 * Callers reach the URL through getData().getAvatar_url().
 */
package com.pelmevex.app89845.entity.login;

public class UserDefaultAvatarEntity {

    private DataEntity data;
    private int ret;

    /**
     * Returns null until setData is called, so chaining getData().getAvatar_url() on a fresh
     * instance throws NullPointerException.
     */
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

        private String avatar_url;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
