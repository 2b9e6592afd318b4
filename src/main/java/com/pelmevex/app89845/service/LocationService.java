/*
 * Wraps one Baidu LocationClient. The constructor applies the default option, callers register
 * listeners, then start begins locating and stop ends it; results reach only the registered
 * listeners.
 */
package com.pelmevex.app89845.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度 LocationClient，页面注册监听后 start() 取得位置、stop() 停止。
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        // The option is applied before any start, so a client started without setLocationOption
        // does single, high-accuracy locating with addresses.
        client.setLocOption(getDefaultOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the option changes and is not restarted, so start
        // must be called again.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /** 单次定位、需要地址的默认参数。 */
    public LocationClientOption getDefaultOption() {
        // Built once and cached, so every call returns the same object. A scan span of 0 asks for
        // one fix per start, with coordinates in bd09ll.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return getDefaultOption();
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
