/*
 * Holds basic profile fields as strings: birthday, nickname, header, phone, sex and sign. Because
 * they are strings, this class does no date parsing or value checking. Each getter returns the
 * field as last set, or null if it was never set.
 */
package com.pelmevex.app89845.entity.my;

public class BasicInfoEntity {

    /**
     * birthday is a String here, while EditInfoEntity keeps birthday as a double, so moving a
     * value between the two needs an explicit conversion.
     */
    private String birthday;
    private String nickname;
    private String header;
    private String phone;
    /**
     * sex is free text, and it is not checked against any set of allowed values.
     */
    private String sex;
    private String sign;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
