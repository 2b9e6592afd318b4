package com.pelmevex.app89845.util;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

/**
 * Map helpers of the place picker: the own-location marker, zoom steps, and the bundle a location
 * fix is handed on in. "iscalculate" is 1 when the fix moved since the last one (the map is then
 * centred on it again), else 0.
 */
public class MapUtils {

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;
    private static MapUtils instance;
    private LatLng lastFix;

    public static synchronized MapUtils getInstance() {
        if (instance == null) instance = new MapUtils();
        return instance;
    }

    public Bundle getLocationBundle(BDLocation location) {
        if (location == null) return null;
        LatLng fix = new LatLng(location.getLatitude(), location.getLongitude());
        boolean moved = lastFix == null || lastFix.latitude != fix.latitude || lastFix.longitude != fix.longitude;
        lastFix = fix;
        Bundle data = new Bundle();
        data.putDouble("latitude", fix.latitude);
        data.putDouble("longitude", fix.longitude);
        data.putString("address", location.getAddrStr());
        data.putInt("iscalculate", moved ? 1 : 0);
        return data;
    }

    public Marker addLocationMarker(BDLocation location, BaiduMap map, int isCalculate) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        Marker marker = map.addMarker(position);
        if (isCalculate == 1) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
        }
        return marker;
    }

    /** Whether the map view takes taps, and whether it keeps focus. */
    public static void initMapView(TextureMapView mapView, boolean clickable, boolean focusable) {
        mapView.setClickable(clickable);
        mapView.setFocusable(focusable);
    }

    public static void zoomIn(TextureMapView mapView) {
        zoomBy(mapView.getMap(), 1);
    }

    public static void zoomOut(TextureMapView mapView) {
        zoomBy(mapView.getMap(), -1);
    }

    private static void zoomBy(BaiduMap map, float step) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, map.getMapStatus().zoom + step));
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }
}
