/*
 * Renders one vlayout row for a text entrance block by handing the context, the entity and this
 * delegate to InfoFlowTxtEntranceHolder, which fills the views. refresh rebinds that single row
 * through notifyDataSetChanged.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.card.InfoFlowTxtEntranceHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

/**
 * Each instance holds one entity and always reports exactly one item.
 */
public class InfoFlowTxtEntranceDelegate extends InfoFlowCell {

    private Context context;
    private InfoFlowTxtEntranceEntity entity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int type) {
        bindViewHolder((InfoFlowTxtEntranceHolder) holder, position, type);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowTxtEntranceDelegate(Context context, InfoFlowTxtEntranceEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int i) {
        return 205;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is returned on every call, unlike the delegates that build one in the
        // constructor and return it each time.
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public InfoFlowTxtEntranceHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_txt_entrance, parent, false);
        return new InfoFlowTxtEntranceHolder(view);
    }

    public InfoFlowTxtEntranceEntity getEntity(){
        return entity;
    }

    public void bindViewHolder(InfoFlowTxtEntranceHolder holder, int position, int type) {
        // Passes this delegate along with the context and entity, so the holder has a reference
        // back to it.
        holder.bind(context,entity,this);
    }

    /**
     * A public way to rebind after the entity's contents change; the item count stays 1.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
