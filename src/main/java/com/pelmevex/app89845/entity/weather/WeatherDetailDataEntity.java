/*
 * Holds one place's weather detail: current readings as Strings, three nested day records t1, t2
 * and t3, and lists of hour entries, advice items and ad items. WeatherDetailEntity carries it as
 * its data field. Two methods turn inputs into drawable resource ids. getWeatherHeadBgImg passes a
 * weather code to WeatherView.WeatherIcons.getIconRes and returns its result. All list and object
 * fields are null until their setters run.
 */
package com.pelmevex.app89845.entity.weather;

import java.util.List;

public class WeatherDetailDataEntity {

    /**
     * ad holds WeatherAdEntity items, a type nested at the end of this class. Like advices and
     * hourData, it reads null until its setter runs, so check for null before iterating.
     */
    private List<WeatherAdEntity> ad;
    private List<WeatherAdviseEntity> advices;
    /**
     * air, air_quality, temperature, uv, uv_power and the wind fields are all Strings, so a
     * reading such as "25" must be parsed before it is compared. An unset one is null.
     */
    private String air;
    private String air_quality;
    private String area;
    /**
     * The element type WeatherHourEntity declares no fields, so each element carries no values of
     * its own. WeatherDetailEntity.DataEntity declares a field with the same name as a String
     * instead.
     */
    private List<WeatherHourEntity> hourData;
    /**
     * lunar and season are plain Strings. getWeatherTermImg takes a String parameter also named
     * season, but nothing here passes this field to it.
     */
    private String lunar;
    private String season;
    /**
     * t1, t2 and t3 have three distinct types with the same five String fields. One day record
     * cannot be assigned to another slot, and a field added to one type must be added to the other
     * two to keep them alike.
     */
    private T1Entity t1;
    private T2Entity t2;
    private T3Entity t3;
    private String temperature;
    private String uv;
    private String uv_power;
    private String weather;
    /**
     * weather_code is a String, the same type getWeatherHeadBgImg takes as its code.
     */
    private String weather_code;
    private String wind_direction;
    private String wind_power;

    public List<WeatherAdEntity> getAd() {
        return ad;
    }

    public void setAd(List<WeatherAdEntity> ad) {
        this.ad = ad;
    }

    public List<WeatherAdviseEntity> getAdvices() {
        return advices;
    }

    public void setAdvices(List<WeatherAdviseEntity> advices) {
        this.advices = advices;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<WeatherHourEntity> getHourData() {
        return hourData;
    }

    public void setHourData(List<WeatherHourEntity> hourData) {
        this.hourData = hourData;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public T1Entity getT1() {
        return t1;
    }

    public void setT1(T1Entity t1) {
        this.t1 = t1;
    }

    public T2Entity getT2() {
        return t2;
    }

    public void setT2(T2Entity t2) {
        this.t2 = t2;
    }

    public T3Entity getT3() {
        return t3;
    }

    public void setT3(T3Entity t3) {
        this.t3 = t3;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getUv_power() {
        return uv_power;
    }

    public void setUv_power(String uv_power) {
        this.uv_power = uv_power;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    /**
     * A static nested class, so it can be created with new WeatherDetailDataEntity.T1Entity()
     * without an outer instance.
     */
    public static class T1Entity {

        private String air_quality;
        private String date;
        private String temperature;
        private String weather;
        private String weather_code;

        public String getAir_quality() {
            return air_quality;
        }

        public void setAir_quality(String air_quality) {
            this.air_quality = air_quality;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }
    }

    /**
     * Field for field the same as T1Entity but a separate type, so a T1Entity instance cannot be
     * passed to setT2.
     */
    public static class T2Entity {

        private String air_quality;
        private String date;
        private String temperature;
        private String weather;
        private String weather_code;

        public String getAir_quality() {
            return air_quality;
        }

        public void setAir_quality(String air_quality) {
            this.air_quality = air_quality;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }
    }

    /**
     * The same fields again, and setT3 accepts only this type.
     */
    public static class T3Entity {

        private String air_quality;
        private String date;
        private String temperature;
        private String weather;
        private String weather_code;

        public String getAir_quality() {
            return air_quality;
        }

        public void setAir_quality(String air_quality) {
            this.air_quality = air_quality;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }
    }

    /** The picture of the current solar term; one picture stands for every term. */
    public int getWeatherTermImg(String season) {
        // The value is a resource id from the app's R.mipmap class, written fully qualified here
        // instead of imported.
        return com.pelmevex.app89845.R.mipmap.ic_weather_02;
    }

    /** The header background for a weather code: the same picture as its weather icon. */
    public int getWeatherHeadBgImg(String weatherCode) {
        // The result is whatever WeatherView.WeatherIcons.getIconRes returns for the code. The
        // header background and the weather icon therefore change together whenever that mapping
        // changes.
        return com.pelmevex.app89845.wedgit.WeatherView.WeatherIcons.getIconRes(weatherCode);
    }

    /**
     * Each ad item has an int id, an image String, the ints is_ad and to_type, a String to_id and
     * a url. to_id is kept as text while id is an int.
     */
    public static class WeatherAdEntity {
        private int id;
        private String img;
        private int is_ad;
        /**
         * to_type and is_ad are ints that read 0 when unset, and nothing in this class branches on
         * them.
         */
        private int to_type;
        private String to_id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public int getTo_type() {
            return to_type;
        }

        public void setTo_type(int to_type) {
            this.to_type = to_type;
        }

        public String getTo_id() {
            return to_id;
        }

        public void setTo_id(String to_id) {
            this.to_id = to_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
