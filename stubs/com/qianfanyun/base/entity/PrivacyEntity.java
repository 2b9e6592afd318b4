// Stand-in for com.qianfanyun.base.entity.PrivacyEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

public class PrivacyEntity implements java.io.Serializable {
    public int user_list_how_long;
    public int getUser_list_how_long() { return user_list_how_long; }
    public int user_list_who;
    public int getUser_list_who() { return user_list_who; }
}
