/*
 * Carries one location result: the address text, city, district, an error code, latitude and
 * longitude, and nearby points of interest as the Baidu location SDK's Poi type. Latitude and
 * longitude are boxed Doubles, so an unfilled coordinate is null and must be checked before
 * unboxing; errorCode reads 0 when unset.
 */
package com.pelmevex.app89845.entity;

import com.baidu.location.Poi;
import java.util.List;

public class BaiduEntity {

    private String address;
    private String city;
    private String district;
    private int errorCode;
    private Double latitude;
    private Double longitude;
    /**
     * The list is kept as passed in, so later changes to the caller's list show through here.
     */
    private List<Poi> poiList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
