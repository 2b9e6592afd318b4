// Stand-in for com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState: whether a picture is collected as
// an expression (status 0 not yet, 1 collected).
package com.qianfanyun.base.wedgit.expression.entity;

public class ExpressionCollectionState {
    public int status;

    public int getStatus() { return status; }
}
