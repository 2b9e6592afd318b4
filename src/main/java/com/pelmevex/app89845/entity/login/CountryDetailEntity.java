/*
 * Holds one country name and its mobile prefix as plain strings. Neither value is checked or
 * normalised, and the getter and setter keep the field's underscore spelling.
 */
package com.pelmevex.app89845.entity.login;

public class CountryDetailEntity {

    private String country;
    private String mobile_prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }
}
