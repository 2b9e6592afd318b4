/*
 * Supplies one static row to a vlayout-based info flow. It reports a single item of fixed view
 * type 1012, inflates the item_participate_list_empty layout into a plain holder and binds
 * nothing, so the row looks the same wherever it appears. It carries no entity, so getData returns
 * null.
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

public class EmptyPlaceholderAdapter extends InfoFlowCell {
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private LayoutInflater inflater;
    private Context context;

    public EmptyPlaceholderAdapter(Context context) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // The count is fixed at one and never changed afterwards, so this section always takes
        // exactly one row.
        this.itemCount = 1;

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offset) {
        // The cast holds only for holders made by createHolder; a holder of another class reaching
        // this cell would throw ClassCastException.
        bindViewHolder((EmptyPlaceholderViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        return 1012;
    }

    @Override
    public Object getData() {
        return null;
    }

    public EmptyPlaceholderViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EmptyPlaceholderViewHolder(inflater.inflate(R.layout.item_participate_list_empty, parent, false));
    }

    /**
     * Nothing is bound here: the row's content comes entirely from the inflated layout, so a
     * recycled holder needs no reset.
     */
    public void bindViewHolder(EmptyPlaceholderViewHolder holder, int position, int offset) {

    }

    static class EmptyPlaceholderViewHolder extends RecyclerView.ViewHolder {
        public EmptyPlaceholderViewHolder(View v) {
            super(v);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
