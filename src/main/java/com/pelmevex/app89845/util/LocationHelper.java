/*
 * Configures a caller-supplied Baidu LocationClient for a high-accuracy fix in bd09ll coordinates
 * with address, description and POI data, starts it and registers a listener for results. For each
 * result the listener builds a multi-line text log holding the fields that apply to its location
 * type, copies coordinates, address, city, district, POI list and type code into a BaiduEntity,
 * and hands that to the caller's LocationCallback before writing the log through LogUtils. The
 * client passed in is stored in the public locationClient field.
 */
package com.pelmevex.app89845.util;

import com.pelmevex.app89845.entity.BaiduEntity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

/**
 * 百度定位工具类
 */
public class LocationHelper {
    /**
     * Holds the client given to the latest startLocation call; null before the first call.
     */
    public LocationClient locationClient = null;
    /**
     * Scratch buffer for the text log; each result replaces it with a new buffer, so it only
     * carries the text of the result being handled.
     */
    private StringBuffer locationLog = new StringBuffer();

    public void startLocation(LocationClient locationClient, final LocationCallback callback) {
        this.locationClient = locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix rather than repeated ones.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
        // A new anonymous listener is registered on every call; it captures callback, which must
        // be non-null because response is called for every result.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                locationLog = new StringBuffer(256);
                locationLog.append("time : ");
                locationLog.append(location.getTime());
                locationLog.append("\nerror code : ");
                locationLog.append(location.getLocType());
                locationLog.append("\nlatitude : ");
                locationLog.append(location.getLatitude());
                locationLog.append("\nlontitude : ");
                locationLog.append(location.getLongitude());
                locationLog.append("\nradius : ");
                locationLog.append(location.getRadius());
                // Only GPS fixes add speed, satellite count, altitude and direction; network fixes
                // add address and operator, the offline and error types add just a description
                // line, and any other type code adds nothing in this chain.
                if (location.getLocType() == BDLocation.TypeGpsLocation){
                    locationLog.append("\nspeed : ");
                    locationLog.append(location.getSpeed());
                    locationLog.append("\nsatellite : ");
                    locationLog.append(location.getSatelliteNumber());
                    locationLog.append("\nheight : ");
                    locationLog.append(location.getAltitude());
                    locationLog.append("\ndirection : ");
                    locationLog.append(location.getDirection());
                    locationLog.append("\naddr : ");
                    locationLog.append(location.getAddrStr());
                    locationLog.append("\ndescribe : ");
                    locationLog.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                    locationLog.append("\naddr : ");
                    locationLog.append(location.getAddrStr());
                    //运营商信息
                    locationLog.append("\noperationers : ");
                    locationLog.append(location.getOperators());
                    locationLog.append("\ndescribe : ");
                    locationLog.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                // These lines are appended for every type, failures included; the POI block is
                // skipped when getPoiList returns null.
                locationLog.append("\nlocationdescribe : ");
                locationLog.append(location.getLocationDescribe());
                List<Poi> list = location.getPoiList();
                if (list != null){
                    locationLog.append("\npoilist size = : ");
                    locationLog.append(list.size());
                    for (Poi p : list) {      
                        locationLog.append("\npoi= : ");
                        locationLog.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                // The entity is filled for failed types too, so a callback has to check errorCode,
                // which holds the location type, before relying on latitude and longitude.
                BaiduEntity baiduEntity = new BaiduEntity();
                baiduEntity.setLatitude(location.getLatitude());
                baiduEntity.setLongitude(location.getLongitude());
                baiduEntity.setPoiList(location.getPoiList());
                baiduEntity.setAddress(location.getAddrStr());
                baiduEntity.setCity(location.getCity());
                baiduEntity.setDistrict(location.getDistrict());
                baiduEntity.setErrorCode(location.getLocType());
                // The callback runs before the log is written, so a callback that throws keeps the
                // log from being printed.
                callback.response(baiduEntity);
                LogUtils.logText(locationLog.toString());
                locationLog = new StringBuffer("");
            }
        });
    }

    /**
     * Receives one BaiduEntity per location result, called from the listener registered in
     * startLocation.
     */
    public interface LocationCallback {
        void response(BaiduEntity baiduEntity);
    }
}
