// Stand-in for the maker's QfModuleAdapter: one info-flow module's adapter within a vlayout DelegateAdapter.
package com.qianfanyun.base.module.base;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class QfModuleAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
}
