/*
 * Wraps a list of saved addresses with an int ret. Each MyShippingAddressData holds its int aid,
 * the name and mobile, the province, city and area texts, a detail line and an int is_default.
 * PayInfoEntity reuses this same element type for its address list, so a change here reaches both
 * responses.
 */
package com.pelmevex.app89845.entity.wallet;

import java.io.Serializable;
import java.util.List;

public class MyShippingAddressEntity {

    private List<MyShippingAddressData> data;
    private int ret;

    public List<MyShippingAddressData> getData() {
        return data;
    }

    public void setData(List<MyShippingAddressData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Serializable with no serialVersionUID, so Java derives one from the class shape. Adding or
     * removing a field changes that value, and copies serialized before the change then fail to
     * read back. Every field is an int or a String, so the whole object serializes.
     */
    public static class MyShippingAddressData implements Serializable {

        private int aid;
        private String area;
        private String city;
        private String detail;
        /**
         * An int, so an address whose is_default was never set reads as 0.
         */
        private int is_default;
        private String mobile;
        private String name;
        private String province;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
