/*
 * One user in a friends list: face, display and account names, signature, gender, level number and
 * name, group name and colour, a follow flag and a vip id, each behind a getter and setter. The
 * numeric flags are primitive ints that read 0 when missing. vipid is a boxed Integer, so a
 * missing value stays null and differs from 0.
 */
package com.pelmevex.app89845.entity;

public class FriendsEntity {

    private String face;
    private int gender;
    private String group_color;
    private String group_name;
    private int is_follow;
    private String show_name;
    private String sign;
    /**
     * u_level is the number, while u_level_name carries its text label.
     */
    private int u_level;
    private String u_level_name;
    private String uid;
    private String username;
    /**
     * Callers must check for null before unboxing; getVipid hands back the same Integer.
     */
    private Integer vipid;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getU_level() {
        return u_level;
    }

    public void setU_level(int u_level) {
        this.u_level = u_level;
    }

    public String getU_level_name() {
        return u_level_name;
    }

    public void setU_level_name(String u_level_name) {
        this.u_level_name = u_level_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getVipid() {
        return vipid;
    }

    public void setVipid(Integer vipid) {
        this.vipid = vipid;
    }
}
