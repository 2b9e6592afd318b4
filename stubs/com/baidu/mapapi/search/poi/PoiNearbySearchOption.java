// Stand-in for Baidu search's nearby-search request (a builder).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * PoiSearch in these stubs never reads these fields and always answers with an empty page; the SDK
 * sends them with its search.
 */
public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius;
    int pageNum;
    int pageCapacity = 10;
    PoiSortType sortType = PoiSortType.comprehensive;

    public PoiNearbySearchOption keyword(String keyword) { this.keyword = keyword; return this; }

    public PoiNearbySearchOption location(LatLng location) { this.location = location; return this; }

    public PoiNearbySearchOption radius(int radius) { this.radius = radius; return this; }

    public PoiNearbySearchOption pageNum(int pageNum) { this.pageNum = pageNum; return this; }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) { this.pageCapacity = pageCapacity; return this; }

    public PoiNearbySearchOption sortType(PoiSortType sortType) { this.sortType = sortType; return this; }
}
