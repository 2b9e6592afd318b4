/*
 * Holds one red packet: its id, a source string, a name, a user_envelope_id, an open flag and a
 * scheme string, each behind a getter and setter.
 */
package com.pelmevex.app89845.entity;

public class RedPacketJsEntity {
    //红包id
    private int packetId;
    //类型
    private String source;
    private String packetName;//红包名称
    /**
     * Stays 0 when never set.
     */
    private int user_envelope_id=0;
    /**
     * Starts false; the accessors are named isOpen() and setOpen() rather than after the field.
     */
    private boolean isOpen = false;
    /**
     * Starts as an empty string rather than null, so getScheme() returns non-null until
     * setScheme(null) is called.
     */
    private String scheme = "";

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getUser_envelope_id() {
        return user_envelope_id;
    }

    public void setUser_envelope_id(int user_envelope_id) {
        this.user_envelope_id = user_envelope_id;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
