package com.pelmevex.app89845.base.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmevex.app89845.base.adapter.entity.MultiItemEntity;

import java.util.List;

/** A paging adapter whose items pick their layout by item type (addItemType). */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseLoadMoreAdapter<T> {

    protected SparseIntArray layouts = new SparseIntArray();
    /** The list's context, known once the first row is made. */
    protected Context context;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDataViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDataHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layouts.get(viewType), parent, false));
    }
}
