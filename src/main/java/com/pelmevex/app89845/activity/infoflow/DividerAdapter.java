/*
 * Supplies one divider row to a vlayout list, with the view type chosen by the caller at
 * construction and used to pick the layout. Type 1 gives the thin thread divider, 2 the short
 * thread and 3 the thick one, and any other value falls back to the thin thread. Binding sets
 * nothing and the cell exposes no data, so the row is just the inflated layout.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;

public class DividerAdapter extends InfoFlowCell {
    private Context context;
    /**
     * Returned as the type of the single row and handed back to createHolder by the RecyclerView,
     * so it decides which divider layout is inflated.
     */
    private int viewType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindHolder((BaseViewHolder) holder, position, offsetTotal);
    }

    @Override
    public Object getData() {
        return null;
    }

    public DividerAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thick, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    /**
     * Empty, so a recycled divider holder is reused exactly as it was inflated.
     */
    public void bindHolder(BaseViewHolder holder, int position, int subPosition) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
