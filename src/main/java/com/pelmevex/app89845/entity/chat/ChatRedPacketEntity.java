/*
 * Gathers the details of one red packet in a chat: its pid and status, the eid and emMessageId
 * strings, a target given as an id plus a SendPacketEntity.RedPacketTargetType, the user's uid,
 * name and avatar, and two message strings, msg and failureMsg. The target needs both fields
 * together, since targetId alone does not say what kind of target it names. Nothing is computed;
 * every getter returns its field as last set.
 */
package com.pelmevex.app89845.entity.chat;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

public class ChatRedPacketEntity {

    private String eid;
    private String emMessageId;
    /**
     * failureMsg is separate from msg, so a failure text can be kept without overwriting the
     * normal message.
     */
    private String failureMsg;
    private String msg;
    private int pid;
    private int status;
    private int targetId;
    /**
     * This field's type is declared inside SendPacketEntity, tying this class to that package.
     * Left null, it leaves targetId without a kind.
     */
    private SendPacketEntity.RedPacketTargetType targetType;
    private int uid;
    private String userAvatar;
    private String userName;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEmMessageId() {
        return emMessageId;
    }

    public void setEmMessageId(String emMessageId) {
        this.emMessageId = emMessageId;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(SendPacketEntity.RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
