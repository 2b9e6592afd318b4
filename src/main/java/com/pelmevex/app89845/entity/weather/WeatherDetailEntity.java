/*
 * Wraps one WeatherDetailDataEntity with an int ret. getData() is null until set.
 */
package com.pelmevex.app89845.entity.weather;

public class WeatherDetailEntity {

    private WeatherDetailDataEntity data;
    private int ret;

    public WeatherDetailDataEntity getData() {
        return data;
    }

    public void setData(WeatherDetailDataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * This is not the type of the data field. It keeps advices and hourData as single Strings,
     * whereas WeatherDetailDataEntity holds them as lists.
     */
    public static class DataEntity {

        private String advices;
        private String hourData;

        public String getAdvices() {
            return advices;
        }

        public void setAdvices(String advices) {
            this.advices = advices;
        }

        public String getHourData() {
            return hourData;
        }

        public void setHourData(String hourData) {
            this.hourData = hourData;
        }
    }
}
