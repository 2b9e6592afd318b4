// Stand-in for com.qianfanyun.base.entity.CouponOrderBean: one entry of the coupon filter menu (its name and
// the filter type it asks for), parsed by fastjson.
package com.qianfanyun.base.entity;

public class CouponOrderBean {
    public Integer type;
    public String name;

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
