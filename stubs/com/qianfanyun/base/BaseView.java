// Stand-in for the maker's com.qianfanyun.base.BaseView: the base of its RecyclerView holders (a qfui
// BaseViewHolder).
package com.qianfanyun.base;

import android.view.View;

import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

public class BaseView extends BaseViewHolder {
    public BaseView(View itemView) {
        super(itemView);
    }
}
