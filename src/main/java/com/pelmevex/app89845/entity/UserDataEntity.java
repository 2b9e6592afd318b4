package com.pelmevex.app89845.entity;

public class UserDataEntity {

    private int bbscookiename;
    private int bbscookievalue;
    private int bbstoken;
    private String birthday;
    private String country;
    private int cover;
    private String easemob;
    private String email;
    private String faceurl;
    private Integer gender;
    private int has_received;
    private String id;
    private String intelCode;
    private String level;
    private int login_token;
    private String nickname;
    private String phone;
    private String rename_card;
    private String sign;
    private String u_level;
    private String u_level_name;
    private String u_level_num;
    private String uid;
    private String username;

    public int getBbscookiename() {
        return bbscookiename;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
