// Stand-in for com.qianfanyun.base.entity.pai.PaiChatEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.pai;

public class PaiChatEntity {
}
