// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.pai.newpai;

public class PaiNewDetailEntity {
}
