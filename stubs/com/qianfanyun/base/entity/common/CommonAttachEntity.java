// Stand-in for com.qianfanyun.base.entity.common.CommonAttachEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.common;

public class CommonAttachEntity {
}
