// Stand-in for com.qianfanyun.base.entity.FloatBtnEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class FloatBtnEntity {
}
