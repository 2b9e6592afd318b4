// Stand-in for com.qianfanyun.base.entity.chat.KeyWordReplyEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.chat;

public class KeyWordReplyEntity {
}
