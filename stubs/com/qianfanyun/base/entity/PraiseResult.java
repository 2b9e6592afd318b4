// Stand-in for com.qianfanyun.base.entity.PraiseResult (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class PraiseResult {
}
