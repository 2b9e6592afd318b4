// Stand-in for the maker's QfModuleAdapter: one info-flow module's adapter within a vlayout DelegateAdapter,
// holding its module's data and binding its rows with their offset in the whole list.
package com.qianfanyun.base.module.base;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    /** The module's data (none for a module that binds its rows in onBindViewHolder). */
    public T getModuleData() {
        return null;
    }

    /** Binds a row with its offset in the whole list; a module that binds in onBindViewHolder leaves this. */
    protected void onBindModuleViewHolder(VH holder, int position, int offsetTotal) {
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        onBindModuleViewHolder(holder, position, offsetTotal);
    }
}
