/*
 * Holds four int ids (fid, targetId, toUid, type) through plain accessors, with camelCase names
 * unlike most entities here; each reads 0 until set, so an unset id and an id of 0 cannot be told
 * apart.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftSourceEntity {

    private int fid;
    private int targetId;
    private int toUid;
    private int type;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
