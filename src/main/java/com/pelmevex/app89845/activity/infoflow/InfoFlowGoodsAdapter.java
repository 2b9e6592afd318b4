/*
 * Shows one info-flow row with an optional title bar above a horizontally scrolling list of goods.
 * The holder builds the inner RecyclerView once, with a horizontal LinearLayoutManager, a
 * GoodsAdapter and the RecycledViewPool passed in from outside, so rows of this kind can share
 * recycled item views. Each bind only sets up the title bar and hands the entity's items to the
 * existing inner adapter.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class InfoFlowGoodsAdapter extends InfoFlowCell {
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The shared pool passed to every inner RecyclerView that createHolder builds; this class
     * receives it and never creates one.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private InfoFlowGoodsEntity entity;

    public InfoFlowGoodsAdapter(Context context, InfoFlowGoodsEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.itemCount = 1;

        this.entity = entity;

        this.recycledViewPool = recycledViewPool;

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
        bindViewHolder((GoodsViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type. createHolder ignores viewType and always returns a GoodsViewHolder,
        // which the cast in bindItem relies on.
        return 215;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates the same item_picture_slip layout as the master cell; the two holders differ in
        // the inner adapter they attach.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, recycledViewPool);
    }

    public InfoFlowGoodsEntity getEntity() {
        return entity;
    }

    public void bindViewHolder(GoodsViewHolder holder, final int position, int offset) {
        // Only show_title == 1 shows the bar. Any other value hides it with GONE, so it takes no
        // space, and its text and listener are left as they were.
        if (entity.getShow_title() == 1) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(entity.getTitle());
            // The arrow and click handler appear only when a direct target is set. When it is
            // empty, a listener left on the title by an earlier binding is cleared from the
            // recycled holder.
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.handleDirect(context, entity.getDirect(), entity.getNeed_login());
                    }
                });
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.titleLayout.setOnClickListener(null);
            }
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        // Runs on every bind, whatever the title state, so a recycled holder always lists this
        // entity's items.
        holder.itemAdapter.setData(entity.getItems());
    }

    /**
     * Each holder owns one GoodsAdapter for its whole life; a bind replaces that adapter's data
     * and never creates a new adapter.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout titleLayout;
        RecyclerView recyclerView;
        TextView titleText;
        ImageView arrowIcon;
        GoodsAdapter itemAdapter;

        public GoodsViewHolder(View v, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(v);
            titleLayout = (ConstraintLayout) v.findViewById(R.id.top);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            titleText = (TextView) v.findViewById(R.id.tv_title);
            arrowIcon = (ImageView) v.findViewById(R.id.iv_right);

            itemAdapter = new GoodsAdapter(context);

            // The pool is set before the adapter is attached, so the inner list takes its item
            // views from the shared pool from the start.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(itemAdapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
