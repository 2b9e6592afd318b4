// Stand-in for com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.expression.entity;

public class ExpressionCollectionState {
}
