// Stand-in for com.wangjing.dbhelper.model.UserLoginEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.wangjing.dbhelper.model;

public class UserLoginEntity implements java.io.Serializable {
    public int uid;
    public int getUid() { return uid; }
    public String userName;
    public String getUserName() { return userName; }
    public String decodeUserPassword;
    public String getDecodeUserPassword() { return decodeUserPassword; }
}
