// Stand-in for com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder (TODO): members written from its callers.
package com.qianfanyun.qfui.recycleview.adapter;

public class BaseViewHolder {
}
