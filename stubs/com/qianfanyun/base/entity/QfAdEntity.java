// Stand-in for com.qianfanyun.base.entity.QfAdEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class QfAdEntity {
}
