/*
 * A title and detail text pair. WeatherDetailDataEntity keeps a list of these as its advices.
 */
package com.pelmevex.app89845.entity.weather;

public class WeatherAdviseEntity {

    private String detail;
    private String title;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
