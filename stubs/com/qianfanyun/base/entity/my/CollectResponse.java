// Stand-in for com.qianfanyun.base.entity.my.CollectResponse (TODO): members written from its callers.
package com.qianfanyun.base.entity.my;

public class CollectResponse {
}
