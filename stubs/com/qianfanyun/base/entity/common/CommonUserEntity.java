// Stand-in for com.qianfanyun.base.entity.common.CommonUserEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.common;

public class CommonUserEntity implements java.io.Serializable {
    public int user_id;
    public int getUser_id() { return user_id; }
    public String avatar;
    public String getAvatar() { return avatar; }
    public String direct;
    public String getDirect() { return direct; }
    public int is_followed;
    public int getIs_followed() { return is_followed; }
    public void setIs_followed(int is_followed) { this.is_followed = is_followed; }
    public int uid;
    public int getUid() { return uid; }
    public String username;
    public String getUsername() { return username; }
}
