/*
 * Holds reward settings as plain data: the receiving user and name, target id, type, source and
 * link, whether cash and gold are open with their step amounts, and texts to show. It is
 * Serializable, so it can travel as one object.
 */
package com.pelmevex.app89845.entity.reward;

import java.io.Serializable;

public class RewardDataEntity implements Serializable {

    /**
     * No default: the step arrays are null until set, so reading a step array's length on a new
     * instance throws NullPointerException, while defaultReply and desc read as empty strings.
     */
    private float[] cashStep;
    private String defaultReply = "";
    private String desc = "";
    private String faceUrl;
    private float[] goldStep;
    /**
     * openCash and openGold start false and are set on their own, apart from the step arrays.
     */
    private boolean openCash;
    private boolean openGold;
    private String targetLink;
    /**
     * targetSource, targetTid, targetType and toUid are ints and read 0 until set.
     */
    private int targetSource;
    private int targetTid;
    private int targetType;
    private int toUid;
    private String userName;
    private boolean needUrl;

    public float[] getCashStep() {
        return cashStep;
    }

    public void setCashStep(float[] cashStep) {
        this.cashStep = cashStep;
    }

    public String getDefaultReply() {
        return defaultReply;
    }

    public void setDefaultReply(String defaultReply) {
        this.defaultReply = defaultReply;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public float[] getGoldStep() {
        return goldStep;
    }

    public void setGoldStep(float[] goldStep) {
        this.goldStep = goldStep;
    }

    public boolean isOpenCash() {
        return openCash;
    }

    public void setOpenCash(boolean openCash) {
        this.openCash = openCash;
    }

    public boolean isOpenGold() {
        return openGold;
    }

    public void setOpenGold(boolean openGold) {
        this.openGold = openGold;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public int getTargetSource() {
        return targetSource;
    }

    public void setTargetSource(int targetSource) {
        this.targetSource = targetSource;
    }

    public int getTargetTid() {
        return targetTid;
    }

    public void setTargetTid(int targetTid) {
        this.targetTid = targetTid;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isNeedUrl() {
        return needUrl;
    }

    public void setNeedUrl(boolean needUrl) {
        this.needUrl = needUrl;
    }
}
