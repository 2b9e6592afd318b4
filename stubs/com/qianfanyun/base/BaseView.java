// Stand-in for com.qianfanyun.base.BaseView (TODO): members written from its callers.
package com.qianfanyun.base;

public class BaseView {
}
