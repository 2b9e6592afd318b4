/*
 * Shows one info-flow row with an optional title bar above a horizontally scrolling list of master
 * items. The holder wires the inner RecyclerView once, with a horizontal LinearLayoutManager, a
 * MasterAdapter and the externally supplied RecycledViewPool, so inner item views can be shared
 * across rows. A bind only toggles the title, its arrow and its click target, then passes the
 * entity's items to the existing inner adapter through setItems.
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class InfoFlowMasterAdapter extends InfoFlowCell {
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The pool comes from the caller and is handed to each inner RecyclerView created by
     * createHolder.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private InfoFlowMasterEntity entity;

    public InfoFlowMasterAdapter(Context context, InfoFlowMasterEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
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
        bindViewHolder((MasterViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type. Every holder this cell creates is a MasterViewHolder, matching the cast
        // in bindItem.
        return 211;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public MasterViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates the same item_picture_slip layout as the goods cell, but attaches a
        // MasterAdapter to it.
        return new MasterViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, recycledViewPool);
    }

    public InfoFlowMasterEntity getEntity() {
        return entity;
    }

    public void bindViewHolder(MasterViewHolder holder, final int position, int offset) {
        // The bar is shown only when show_title equals 1. Other values remove it with GONE and
        // leave its text and listener untouched.
        if (entity.getShow_title() == 1) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(entity.getTitle());
            // The arrow and click handler appear only when a direct target exists. With an empty
            // target, any listener from an earlier binding is removed from the recycled holder.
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
        // Called on every bind, regardless of the title branch, so a recycled holder never keeps
        // the previous entity's items.
        holder.itemAdapter.setItems(entity.getItems());
    }

    /**
     * Holds the one MasterAdapter created for this holder; later binds only change its items.
     */
    static class MasterViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout titleLayout;
        RecyclerView recyclerView;
        TextView titleText;
        ImageView arrowIcon;
        MasterAdapter itemAdapter;

        public MasterViewHolder(View v, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(v);
            titleLayout = (ConstraintLayout) v.findViewById(R.id.top);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            titleText = (TextView) v.findViewById(R.id.tv_title);
            arrowIcon = (ImageView) v.findViewById(R.id.iv_right);

            itemAdapter = new MasterAdapter(context);

            // Setting the shared pool before attaching the adapter means the inner list draws its
            // views from that pool from its first layout.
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
