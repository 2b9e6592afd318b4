/*
 * Stores a city's id, name and province as an ActiveAndroid Model row in the table named
 * CityInfoEntity. Each @Column name fixes the database column, so renaming one changes the stored
 * schema, while the Java field name can differ from it.
 */
package com.pelmevex.app89845.entity.weather;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CityInfoEntity")
public class CityInfoEntity extends Model {

    @Column(name = "city_id")
    private String city_id;
    @Column(name = "city_name")
    private String city_name;
    @Column(name = "province")
    private String province;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
