/*
 * Presents one icon-entrance row. It inflates item_info_flow_icon_entrance into an
 * InfoFlowIconHolder and, on each bind, passes the context, the entity and the shared
 * RecycledViewPool to the holder's bindIconEntrance, which does all the view work. The cell always
 * reports one item of fixed view type 201.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.card.InfoFlowIconHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowIconEntranceEntity;

public class InfoFlowIconEntranceAdapter extends InfoFlowCell {
    private Context context;
    private InfoFlowIconEntranceEntity entity;

    /**
     * Supplied by the caller and passed through to the holder on every bind; this class does not
     * use it itself.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowIconEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;

        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Builds a new LinearLayoutHelper on each call, unlike the cells that keep theirs in a
        // field.
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offset) {
        bindViewHolder((InfoFlowIconHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        return 201;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowIconHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_icon_entrance, parent, false);
        return new InfoFlowIconHolder(view);
    }

    public InfoFlowIconEntranceEntity getEntity() {
        return entity;
    }

    public void bindViewHolder(InfoFlowIconHolder holder, final int position, int offset) {
        holder.bindIconEntrance(context, entity, recycledViewPool);
    }
}
