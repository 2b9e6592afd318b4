// Stand-in for com.qianfanyun.base.entity.event.gift.GiftResultEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.gift;

public class GiftResultEvent {
}
