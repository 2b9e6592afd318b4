package com.pelmevex.app89845.entity.packet;

import java.io.Serializable;

public class SendPacketEntity implements Serializable {

    private String eid;
    private String packetMsg;
    private String targetId;
    private TargetTypeEntity targetType;
    private String toHeadImageName;
    private String toUserName;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getPacketMsg() {
        return packetMsg;
    }

    public void setPacketMsg(String packetMsg) {
        this.packetMsg = packetMsg;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public TargetTypeEntity getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetTypeEntity targetType) {
        this.targetType = targetType;
    }

    public String getToHeadImageName() {
        return toHeadImageName;
    }

    public void setToHeadImageName(String toHeadImageName) {
        this.toHeadImageName = toHeadImageName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public static class RedPacketTargetType {
    }

    public static class TargetTypeEntity {

        private String index;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
