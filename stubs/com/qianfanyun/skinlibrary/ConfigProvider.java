// Stand-in for com.qianfanyun.skinlibrary.ConfigProvider: the app's skin configuration (its switches and icons), here with the default of every setting.
package com.qianfanyun.skinlibrary;

import android.content.Context;
import com.qianfanyun.skinlibrary.bean.config.Global_icon;

public class ConfigProvider {

    private static final ConfigProvider instance = new ConfigProvider();
    private final Config config = new Config();

    public static ConfigProvider getInstance(Context context) { return instance; }

    public Config getConfig() { return config; }

    public static class Config implements java.io.Serializable {
        public OtherSetting other_setting = new OtherSetting();
        public BaseSetting base_setting = new BaseSetting();

        public OtherSetting getOther_setting() { return other_setting; }

        public BaseSetting getBase_setting() { return base_setting; }
    }

    public static class OtherSetting implements java.io.Serializable {
        public Global_icon global_icon = new Global_icon();

        public Global_icon getGlobal_icon() { return global_icon; }
    }

    public static class BaseSetting implements java.io.Serializable {
        public String app_start_ad_logo_bottom;

        public String getApp_start_ad_logo_bottom() { return app_start_ad_logo_bottom; }
    }
}
