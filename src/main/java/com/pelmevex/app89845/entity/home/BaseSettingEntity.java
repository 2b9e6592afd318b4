package com.pelmevex.app89845.entity.home;

import com.alibaba.fastjson.JSONObject;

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

    /**
     * The whole base setting as the server answers it, so that SettingsManager, which the main screen
     * hands it to, keeps every setting (the feedback board, the default board...), not only these.
     */
    public static class DataEntity extends JSONObject {

        public int getIs_admin() {
            return getIntValue("is_admin");
        }

        public String getJs_android_url() {
            return getString("js_android_url");
        }

        public String getJs_version() {
            return getString("js_version");
        }

        public int getOpen_happy_dns() {
            return getIntValue("open_happy_dns");
        }

        public String getSearch_url() {
            return getString("search_url");
        }

        public int getUse_x5_core() {
            return getIntValue("use_x5_core");
        }
    }
}
