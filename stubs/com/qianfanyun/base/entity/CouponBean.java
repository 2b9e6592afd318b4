// Stand-in for com.qianfanyun.base.entity.CouponBean: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity;

public class CouponBean {
}
