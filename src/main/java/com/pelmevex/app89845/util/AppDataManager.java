/*
 * Holds no state of its own: each getter asks SettingsManager.getInstance() anew, so callers see
 * whatever SettingsManager holds at that moment.
 */
package com.pelmevex.app89845.util;

import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;

/**
 * The settings the gift dialog reads, from SettingsManager.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public BaseSettingDataEntity getConfig() {
        return SettingsManager.getInstance().getBaseSetting();
    }

    public String getGoldName() {
        return SettingsManager.getInstance().getGoldName();
    }
}
