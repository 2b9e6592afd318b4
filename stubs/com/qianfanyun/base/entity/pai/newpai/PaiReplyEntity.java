// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.pai.newpai;

public class PaiReplyEntity {
}
