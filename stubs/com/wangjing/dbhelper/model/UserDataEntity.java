// Stand-in for com.wangjing.dbhelper.model.UserDataEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.wangjing.dbhelper.model;

public class UserDataEntity implements java.io.Serializable {
    public int user_id;
    public int getUser_id() { return user_id; }
    public String nickname;
    public String getNickname() { return nickname; }
}
