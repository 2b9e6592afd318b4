/*
 * Persists one login record as a row of the UserLoginEntity table through ActiveAndroid's Model,
 * and each field maps to the column named in its @Column annotation. Each accessor reads or writes
 * its field directly, with no checks or conversions. Saving, loading and deleting rows come from
 * the inherited Model methods, not from this class.
 */
package com.pelmevex.app89845.entity.login;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "UserLoginEntity")
public class UserLoginEntity extends Model {

    /**
     * Each column name equals its field name, so changing a name string changes the SQLite column
     * the field maps to, and rows stored under the old name no longer fill the field.
     */
    @Column(name = "avatar")
    private String avatar;
    /**
     * loginTime and logoutTime are long columns with no unit fixed here, and an unset value reads
     * as 0.
     */
    @Column(name = "loginTime")
    private long loginTime;
    /**
     * loginType is an int while thirdLoginType is a String, and this class keeps no link between
     * the two.
     */
    @Column(name = "loginType")
    private int loginType;
    @Column(name = "logoutTime")
    private long logoutTime;
    @Column(name = "openId")
    private String openId;
    @Column(name = "phone")
    private String phone;
    @Column(name = "thirdLoginType")
    private String thirdLoginType;
    /**
     * uid is a primitive int, so a record whose uid was never set reads 0 rather than null.
     */
    @Column(name = "uid")
    private int uid;
    @Column(name = "unionId")
    private String unionId;
    @Column(name = "userName")
    private String userName;
    /**
     * The setter stores the string exactly as given and does no hashing or other transformation.
     */
    @Column(name = "userPassword")
    private String userPassword;
    /**
     * wrong is false on a new record, and nothing in this class changes it except setWrong.
     */
    @Column(name = "wrong")
    private boolean wrong;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }
}
