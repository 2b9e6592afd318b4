// Stand-in for com.qianfanyun.base.entity.chat.KeyWordReplyEntity: one keyword of a service account's reply (fastjson
// entity), sent back as text when tapped.
package com.qianfanyun.base.entity.chat;

public class KeyWordReplyEntity {
    public String keyword;

    public String getKeyword() { return keyword; }
}
