// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.pai.newpai;

public class PaiReplyCallBackEntity {
}
