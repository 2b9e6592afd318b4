// Stand-in for com.qianfanyun.base.entity.InitStartEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class InitStartEntity {
}
