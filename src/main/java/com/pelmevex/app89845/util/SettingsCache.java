package com.pelmevex.app89845.util;

import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;

/**
 * The stored site settings as the bind-phone screen reads them (SettingsManager).
 */
public class SettingsCache {

    private static final SettingsCache INSTANCE = new SettingsCache();

    public static SettingsCache getInstance() {
        return INSTANCE;
    }

    public BaseSettingDataEntity getSettings() {
        return SettingsManager.getInstance().getBaseSetting();
    }

    public int getOpenNational() {
        return SettingsManager.getInstance().getOpenNational();
    }
}
