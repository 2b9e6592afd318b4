/*
 * A locally stored user profile: an ActiveAndroid model mapped to the UserDataEntity table, with
 * one column per annotated field and a getter and setter over each. Saving, loading and deleting
 * come from the Model base class. The column names in the annotations, not the Java field names,
 * decide the table layout. Changing a column string therefore changes the schema that existing
 * rows were written with.
 */
package com.pelmevex.app89845.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table name is a fixed string, so renaming or moving the class keeps the same table.
 */
@Table(name = "UserDataEntity")
public class UserDataEntity extends Model {

    /**
     * The cookie name, cookie value and bbstoken are int columns, so only whole-number values fit.
     */
    @Column(name = "bbscookiename")
    private int bbscookiename;
    @Column(name = "bbscookievalue")
    private int bbscookievalue;
    @Column(name = "bbstoken")
    private int bbstoken;
    @Column(name = "birthday")
    private String birthday;
    @Column(name = "country")
    private String country;
    @Column(name = "cover")
    private int cover;
    @Column(name = "easemob")
    private String easemob;
    @Column(name = "email")
    private String email;
    @Column(name = "faceurl")
    private String faceurl;
    /**
     * A boxed Integer, so an unknown gender stays null in the column; unbox it only after a null
     * check.
     */
    @Column(name = "gender")
    private Integer gender;
    /**
     * has_received reads 0 when never set, like the other int columns; gender is the only numeric
     * column that can be null.
     */
    @Column(name = "has_received")
    private int has_received;
    @Column(name = "intelCode")
    private String intelCode;
    @Column(name = "level")
    private String level;
    @Column(name = "login_token")
    private int login_token;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "phone")
    private String phone;
    @Column(name = "rename_card")
    private String rename_card;
    @Column(name = "sign")
    private String sign;
    /**
     * u_level, u_level_name and u_level_num are all text columns, so compare levels only after
     * parsing them.
     */
    @Column(name = "u_level")
    private String u_level;
    @Column(name = "u_level_name")
    private String u_level_name;
    @Column(name = "u_level_num")
    private String u_level_num;
    /**
     * uid is an int here, while FriendsEntity keeps uid as text; convert one before comparing the
     * two.
     */
    @Column(name = "uid")
    private int uid;
    @Column(name = "username")
    private String username;

    /**
     * Getters return the field as last set or loaded and do not query the table themselves.
     */
    public int getBbscookiename() {
        return bbscookiename;
    }

    /**
     * Setters change only the object in memory; the row changes when save() from Model is called.
     */
    public void setBbscookiename(int bbscookiename) {
        this.bbscookiename = bbscookiename;
    }

    public int getBbscookievalue() {
        return bbscookievalue;
    }

    public void setBbscookievalue(int bbscookievalue) {
        this.bbscookievalue = bbscookievalue;
    }

    public int getBbstoken() {
        return bbstoken;
    }

    public void setBbstoken(int bbstoken) {
        this.bbstoken = bbstoken;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getHas_received() {
        return has_received;
    }

    public void setHas_received(int has_received) {
        this.has_received = has_received;
    }

    public String getIntelCode() {
        return intelCode;
    }

    public void setIntelCode(String intelCode) {
        this.intelCode = intelCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLogin_token() {
        return login_token;
    }

    public void setLogin_token(int login_token) {
        this.login_token = login_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRename_card() {
        return rename_card;
    }

    public void setRename_card(String rename_card) {
        this.rename_card = rename_card;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public String getU_level_name() {
        return u_level_name;
    }

    public void setU_level_name(String u_level_name) {
        this.u_level_name = u_level_name;
    }

    public String getU_level_num() {
        return u_level_num;
    }

    public void setU_level_num(String u_level_num) {
        this.u_level_num = u_level_num;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
