// Stand-in for com.qianfanyun.base.entity.CouponEntity: a page of coupons and the filter menu, parsed by fastjson.
package com.qianfanyun.base.entity;

import java.util.List;

public class CouponEntity {
    public List<CouponOrderBean> order;
    public List<CouponBean> list;

    public List<CouponOrderBean> getOrder() { return order; }
    public void setOrder(List<CouponOrderBean> order) { this.order = order; }
    public List<CouponBean> getList() { return list; }
    public void setList(List<CouponBean> list) { this.list = list; }
}
