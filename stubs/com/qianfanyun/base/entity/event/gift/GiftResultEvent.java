// Stand-in for com.qianfanyun.base.entity.event.gift.GiftResultEvent: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.event.gift;

public class GiftResultEvent {
    public int isSuccess;
    public int getIsSuccess() { return isSuccess; }
}
