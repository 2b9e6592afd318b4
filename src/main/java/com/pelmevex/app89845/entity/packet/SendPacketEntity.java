/*
 * Carries the parameters for sending a red packet: the target kind and id, a message, an eid, and
 * the recipient's name and head image name. It implements Serializable, so a whole instance can be
 * passed as one serialized object, and the nested enum serializes as every Java enum does. The
 * two-argument constructor fills only the target pair, and the other fields stay null until they
 * are set.
 */
package com.pelmevex.app89845.entity.packet;

import java.io.Serializable;

public class SendPacketEntity implements Serializable {

    private String eid;
    private String packetMsg;
    private int targetId;
    private RedPacketTargetType targetType;
    private String toHeadImageName;
    private String toUserName;

    /**
     * Leaves targetType null and targetId 0.
     */
    public SendPacketEntity() {
    }

    public SendPacketEntity(RedPacketTargetType targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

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

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public RedPacketTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(RedPacketTargetType targetType) {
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

    public enum RedPacketTargetType {
        /**
         * Each constant's index differs from its ordinal: POST has ordinal 0 but index 1, and
         * GROUP has ordinal 3 but index 4, so code that maps a constant to a number must call
         * getIndex.
         */
        RED_PACKET_TARGET_TYPE_POST(1), RED_PACKET_TARGET_TYPE_PAI(2), RED_PACKET_TARGET_TYPE_CHAT(3), RED_PACKET_TARGET_TYPE_GROUP(4);

        private final int index;

        RedPacketTargetType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

}
