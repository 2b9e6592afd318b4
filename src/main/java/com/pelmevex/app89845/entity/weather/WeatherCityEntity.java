/*
 * Wraps a list of CityInfoEntity with an int ret. Each received city is therefore already an
 * ActiveAndroid Model that can be stored.
 */
package com.pelmevex.app89845.entity.weather;

import java.util.List;

public class WeatherCityEntity {

    private List<CityInfoEntity> data;
    private int ret;

    public List<CityInfoEntity> getData() {
        return data;
    }

    public void setData(List<CityInfoEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
