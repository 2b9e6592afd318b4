/*
 * Holds only an int uid, which reads 0 until it is set.
 */
package com.pelmevex.app89845.entity.chat;

public class RadarEntity {

    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
