// Stand-in for com.qianfanyun.base.entity.chat.ContactsDetailEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.chat;

public class ContactsDetailEntity implements java.io.Serializable {
    public int user_id;
    public int getUser_id() { return user_id; }
    public String nickname;
    public String getNickname() { return nickname; }
}
