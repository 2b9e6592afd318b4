// Stand-in for com.qianfanyun.base.entity.CouponEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity;

public class CouponEntity {
}
