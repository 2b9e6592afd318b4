// Stand-in for com.qianfanyun.base.entity.MapAddressResultData: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

public class MapAddressResultData implements java.io.Serializable {
    public String latitude;
    public String getLatitude() { return latitude; }
    public String lontitude;
    public String getLontitude() { return lontitude; }
    public String poi_name;
    public String getPoi_name() { return poi_name; }
}
