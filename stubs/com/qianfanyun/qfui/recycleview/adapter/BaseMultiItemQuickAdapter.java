// Stand-in for com.qianfanyun.qfui.recycleview.adapter.BaseMultiItemQuickAdapter (TODO): members written from its callers.
package com.qianfanyun.qfui.recycleview.adapter;

public class BaseMultiItemQuickAdapter<T, U> {
}
