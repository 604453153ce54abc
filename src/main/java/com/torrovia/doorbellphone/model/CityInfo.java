/*
 * Holds a city's id, name and area as strings, each null until its setter runs. No value is
 * checked or converted.
 */
package com.torrovia.doorbellphone.model;

/** A city of the registration list. */
public class CityInfo {
    private String cityId;
    private String cityName;
    private String area;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
