// Stand-in for com.qianfanyun.base.entity.cloudad.SmartCloudAdEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.cloudad;

public class SmartCloudAdEntity {
}
