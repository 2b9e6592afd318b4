/*
 * A mutable BaseEntity subclass with left, top and right padding values and a webTag string, each
 * with a getter and setter. There is no bottom padding field, and the ints stay 0 and webTag stays
 * null until set.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.base.BaseEntity;

public class PaddingConfig extends BaseEntity {
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private String webTag;

    public String getWebTag() {
        return webTag;
    }

    public void setWebTag(String webTag) {
        this.webTag = webTag;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
}
