/*
 * Mention target that pairs the displayed name with the user_id it refers to. Both values are set
 * in the constructor and can be replaced through setters.
 */
package com.pelmevex.app89845.entity;

/**
 * 添加@
 */

public class NewAtInfo {
    private String atName;//@ user的昵称
    private int user_id;

    public NewAtInfo(String atName,int user_id) {
        this.atName = atName;
        this.user_id = user_id;

    }

    public String getAtName() {
        return atName;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
