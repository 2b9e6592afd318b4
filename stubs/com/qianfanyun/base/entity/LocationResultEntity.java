// Stand-in for com.qianfanyun.base.entity.LocationResultEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

public class LocationResultEntity implements java.io.Serializable {
    public double latitude;
    public double getLatitude() { return latitude; }
    public double longitude;
    public double getLongitude() { return longitude; }
    public String address;
    public String getAddress() { return address; }
}
