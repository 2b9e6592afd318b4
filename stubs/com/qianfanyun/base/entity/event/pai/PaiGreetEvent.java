// Stand-in for com.qianfanyun.base.entity.event.pai.PaiGreetEvent: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.event.pai;

public class PaiGreetEvent {
    public String tag;
    public String getTag() { return tag; }
    public int uid;
    public int getUid() { return uid; }
    public int notifytext_id;
    public int getNotifytext_id() { return notifytext_id; }
}
