/*
 * An abstract vlayout sub-adapter that ignores the plain onBindViewHolder and routes binding
 * through onBindViewHolderWithOffset to bindItem, keeping the offset. Subclasses also return their
 * backing data through getData.
 */
package com.pelmevex.app89845.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class InfoFlowCell<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offset) {
        bindItem(holder, position, offset);
    }

    public abstract void bindItem(VH holder, int position, int offset);

    public abstract T getData();
}
