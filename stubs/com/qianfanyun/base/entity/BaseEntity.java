// Stand-in for com.qianfanyun.base.entity.BaseEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class BaseEntity<T> {
}
