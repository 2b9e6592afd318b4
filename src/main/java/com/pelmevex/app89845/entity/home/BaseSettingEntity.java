package com.pelmevex.app89845.entity.home;

public class BaseSettingEntity {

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

        private int is_admin;
        private String js_android_url;
        private String js_version;
        private int open_happy_dns;
        private String search_url;
        private int use_x5_core;

        public int getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public String getJs_android_url() {
            return js_android_url;
        }

        public void setJs_android_url(String js_android_url) {
            this.js_android_url = js_android_url;
        }

        public String getJs_version() {
            return js_version;
        }

        public void setJs_version(String js_version) {
            this.js_version = js_version;
        }

        public int getOpen_happy_dns() {
            return open_happy_dns;
        }

        public void setOpen_happy_dns(int open_happy_dns) {
            this.open_happy_dns = open_happy_dns;
        }

        public String getSearch_url() {
            return search_url;
        }

        public void setSearch_url(String search_url) {
            this.search_url = search_url;
        }

        public int getUse_x5_core() {
            return use_x5_core;
        }

        public void setUse_x5_core(int use_x5_core) {
            this.use_x5_core = use_x5_core;
        }
    }
}
