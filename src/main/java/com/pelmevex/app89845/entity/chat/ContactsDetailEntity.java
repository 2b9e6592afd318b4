/*
 * Describes one contact by avatar, nickname and two identifiers, uid as a String and user_id as an
 * int. The two are stored independently and nothing keeps them in agreement, so callers must pick
 * the one their lookup expects. It is the shared contact shape used by the group, member and
 * contact lists in this package.
 */
package com.pelmevex.app89845.entity.chat;

public class ContactsDetailEntity {

    private String avatar;
    private String nickname;
    private String uid;
    private int user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
