/*
 * Holds city, icon and tips strings and a weather_type int, each through a plain getter and
 * setter; the strings are null and weather_type is 0 until set, with no check on its range.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

public class InfoFlowWeatherEntity {

    private String city;
    private String icon;
    private String tips;
    private int weather_type;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }
}
