// Stand-in for com.qianfanyun.base.entity.common.CommonUserEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.common;

public class CommonUserEntity {
}
