// Stand-in for com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState: named by its callers, which call none of its members yet.
package com.qianfanyun.base.wedgit.expression.entity;

public class ExpressionCollectionState {
}
