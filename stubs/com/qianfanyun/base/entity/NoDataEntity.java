// Stand-in for com.qianfanyun.base.entity.NoDataEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class NoDataEntity {
}
