package com.pelmevex.app89845.util;

public class SettingsManager {

    public interface SettingsListener {
        void onBaseSettingSucceed(boolean succeed);
    }
}
