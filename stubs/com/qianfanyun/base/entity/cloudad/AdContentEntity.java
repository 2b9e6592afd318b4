// Stand-in for com.qianfanyun.base.entity.cloudad.AdContentEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.cloudad;

public class AdContentEntity {
}
