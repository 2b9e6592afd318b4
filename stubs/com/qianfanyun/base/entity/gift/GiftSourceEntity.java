// Stand-in for com.qianfanyun.base.entity.gift.GiftSourceEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.gift;

public class GiftSourceEntity {
}
