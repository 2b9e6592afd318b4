/*
 * Renders one feed cell made of an optional header row and a horizontally scrolling list of the
 * entity's items. The cell creates one PaiHotAdapter in its constructor and reuses it. Each bind
 * attaches that adapter, the shared view pool and a new horizontal layout manager to the inner
 * RecyclerView, then replaces the adapter's items with the entity's. getItemCount is 1, so the
 * outer list asks for exactly one holder per cell.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter.PaiHotAdapter;
import com.pelmevex.app89845.activity.infoflow.card.InfoFlowListHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * information flow
 * 热门拍客（横滑）
 */
public class InfoFlowPaiHotAdapter extends InfoFlowCell {

    private Context context;
    /**
     * Created once per cell and reattached on every bind, so its items always follow the most
     * recent bind of this cell.
     */
    private PaiHotAdapter hotAdapter;
    private InfoFlowPaiHotEntity entity;
    /**
     * Supplied by the creator and set on the inner list, so child holders can be reused across
     * every inner list that gets the same pool.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int pos) {
        bindHolder((InfoFlowListHolder) holder, position, pos);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        this.entity = entity;
        this.recycledPool = recycledPool;
        hotAdapter = new PaiHotAdapter(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this cell; bindItem casts any holder of this type to
        // InfoFlowListHolder, so another cell must not reuse the number with a different holder
        // class.
        return 213;
    }

    public InfoFlowListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_pai_hot, parent, false);
        InfoFlowListHolder holder = new InfoFlowListHolder(view);

        return holder;
    }

    public InfoFlowPaiHotEntity getEntity() {
        return entity;
    }

    public void bindHolder(InfoFlowListHolder holder, int position, int pos) {
        ConstraintLayout top = (ConstraintLayout) holder.getView(R.id.top);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // The header shows only when show_title is exactly 1 and is hidden for any other value;
        // the click listener below is set in both cases.
        if (entity.getShow_title() == 1) {
            top.setVisibility(View.VISIBLE);
            title.setText(entity.getTitle());
        } else
            top.setVisibility(View.GONE);

        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.openDirect(context, entity.getDirect(), false);
            }
        });


        // The layout manager is rebuilt on every bind, replacing the one that an earlier bind set
        // on a recycled holder.
        recyclerView.setRecycledViewPool(recycledPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(hotAdapter);

        // Items are replaced after setAdapter, so the inner list ends up showing the current
        // entity's items even when the holder was bound for another cell before.
        hotAdapter.replaceItems(entity.getItems());
    }

    @Override
    public int getItemCount() {
        return 1;
    }


}
