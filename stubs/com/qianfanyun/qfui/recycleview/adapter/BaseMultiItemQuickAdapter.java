// Stand-in for the maker's qfui BaseMultiItemQuickAdapter: a BaseQuickAdapter whose items pick their layout by
// their own item type (addItemType(type, layout)).
package com.qianfanyun.qfui.recycleview.adapter;

import android.util.SparseIntArray;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends BaseMultiItemQuickAdapter.MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    /** An item that tells its type. */
    public interface MultiItemEntity {
        int getItemType();
    }

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
