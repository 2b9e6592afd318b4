// Stand-in for com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter (TODO): members written from its callers.
package com.qianfanyun.qfui.recycleview.adapter;

public abstract class BaseQuickAdapter<T, U> {
}
