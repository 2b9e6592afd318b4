/*
 * Holds a dating user's header details as plain fields with getter and setter pairs; age, height
 * and education are text, gender is an int and is_vip a nullable Integer.
 */
package com.pelmevex.app89845.entity.home;


/** A dating user as the head of their dating home page shows them. */
public class DatingHomeHeaderEntity {

    private String user_id;
    private String username;
    private String avatar;
    /**
     * is_vip is an Integer, so it is null until set and unboxing it straight into an int would
     * throw NullPointerException; check for null first.
     */
    private Integer is_vip;
    /**
     * gender is a primitive int, so an unset gender reads as 0.
     */
    private int gender;
    /**
     * age and height are Strings, so numeric comparisons need parsing.
     */
    private String age;
    private String height;
    private String education;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
}
