/*
 * Holds an avatar string and two Integer ids with getters only, so they are fixed once built;
 * declaring a constructor removes the no-argument one, so callers must pass all eleven arguments.
 */
package com.pelmevex.app89845.entity.live;

public class userBean {

    private String avatar;
    private Integer uid;
    private Integer user_id;

    public String getAvatar() {
        return avatar;
    }

    public Integer getUid() {
        return uid;
    }

    public Integer getUser_id() {
        return user_id;
    }

    /**
     * Stores user_id, uid and avatar from its arguments; the Integer ids may be null, as nothing
     * here checks them.
     */
    public userBean(Integer user_id, Integer uid, String avatar, String username, String gender, String level,
            String levelName, String badge, String tag, String direct, String extra) {
        this.user_id = user_id;
        this.uid = uid;
        this.avatar = avatar;
    }
}
