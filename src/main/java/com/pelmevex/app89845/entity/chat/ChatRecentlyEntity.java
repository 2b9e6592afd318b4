/*
 * Describes one recent chat entry by uid, name, avatar and an int chatType. It implements
 * Serializable, so whole objects can be passed or stored with Java serialization. The empty
 * constructor lets it be created blank and filled through setters; the four-argument one sets
 * every field at once.
 */
package com.pelmevex.app89845.entity.chat;

import java.io.Serializable;

public class ChatRecentlyEntity implements Serializable {

    private int chatType;
    private String uid;
    private String userAvatar;
    private String userName;

    public ChatRecentlyEntity() {
    }

    /**
     * Argument order is uid, userName, userAvatar, chatType, which differs from the field order,
     * so callers must pass the name before the avatar.
     */
    public ChatRecentlyEntity(String uid, String userName, String userAvatar, int chatType) {
        this.uid = uid;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.chatType = chatType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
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
