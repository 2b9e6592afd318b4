// Stand-in for com.qianfanyun.base.entity.reward.RewardDataEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.reward;

public class RewardDataEntity implements java.io.Serializable {
    public int toUid;
    public int getToUid() { return toUid; }
    public void setToUid(int toUid) { this.toUid = toUid; }
    public int targetType;
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public String targetLink;
    public String getTargetLink() { return targetLink; }
    public void setTargetLink(String targetLink) { this.targetLink = targetLink; }
    public int targetTid;
    public int getTargetTid() { return targetTid; }
    public void setTargetTid(int targetTid) { this.targetTid = targetTid; }
    public int targetSource;
    public int getTargetSource() { return targetSource; }
    public void setTargetSource(int targetSource) { this.targetSource = targetSource; }
    public boolean needUrl;
    public boolean isNeedUrl() { return needUrl; }
    public void setNeedUrl(boolean needUrl) { this.needUrl = needUrl; }
}
