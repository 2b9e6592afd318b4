// Stand-in for com.qianfanyun.base.entity.CouponBean: one coupon of the user (the fields of a coupon as the
// red packet detail names them), parsed by fastjson.
package com.qianfanyun.base.entity;

public class CouponBean {
    public int user_coupon_id;
    public String name;
    public String cash;
    public String expire_text;

    public int getUser_coupon_id() { return user_coupon_id; }
    public void setUser_coupon_id(int user_coupon_id) { this.user_coupon_id = user_coupon_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCash() { return cash; }
    public void setCash(String cash) { this.cash = cash; }
    public String getExpire_text() { return expire_text; }
    public void setExpire_text(String expire_text) { this.expire_text = expire_text; }
}
