// Stand-in for com.qianfanyun.base.entity.gift.GiftSourceEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.gift;

public class GiftSourceEntity implements java.io.Serializable {
    public int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int toUid;
    public int getToUid() { return toUid; }
    public void setToUid(int toUid) { this.toUid = toUid; }
    public int targetId;
    public int getTargetId() { return targetId; }
    public void setTargetId(int targetId) { this.targetId = targetId; }
}
