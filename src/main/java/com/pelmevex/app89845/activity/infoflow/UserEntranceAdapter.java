/*
 * Presents one block of user entrance rows: an optional title above a nested list whose rows come
 * from the entity's items. Each holder builds its own nested RecyclerView with a vertical
 * LinearLayoutManager and a UserSettingAdapter, and every bind refills that adapter from the same
 * entity. The nested list takes its views from a pool passed in by the caller, so row views can be
 * shared with other lists given that pool. Unlike the other cells here, it extends
 * DelegateAdapter.Adapter directly.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter.UserSettingAdapter;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;

/**
 * @Title: UserEntranceAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:用户入口
 */
public class UserEntranceAdapter extends DelegateAdapter.Adapter {
    private Context layoutHelperContext;
    /**
     * Set to 1 in the constructor and not changed in this class.
     */
    private int itemCount;
    private LayoutInflater inflater;
    private RecyclerView.RecycledViewPool recycledPool;
    /**
     * Created once and returned on each onCreateLayoutHelper call, so the same helper instance is
     * reused.
     */
    private LayoutHelper layoutHelper;
    private InfoFlowUserSettingEntity entity;

    public UserEntranceAdapter(Context context, InfoFlowUserSettingEntity entity, RecyclerView.RecycledViewPool recycledPool) {
        this.layoutHelperContext = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.recycledPool = recycledPool;
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(layoutHelperContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntrance((EntranceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEntranceHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public EntranceViewHolder createEntranceHolder(ViewGroup parent, int type) {
        View itemView = inflater.inflate(R.layout.item_info_flow_user_entrance, parent, false);
        return new EntranceViewHolder(itemView);
    }

    public void bindEntrance(EntranceViewHolder holder, int position) {
        // Only a show_title of 1 shows the title; any other value hides the whole title container.
        if (entity.getShow_title() == 1) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
        }else {
            holder.titleContainer.setVisibility(View.GONE);
        }
        // The nested adapter is given the entity's items on every bind, so a reused holder shows
        // the current data.
        holder.entranceAdapter.replaceItems(entity.getItems());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 208;
    }


    class EntranceViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout titleContainer;
        TextView titleView;
        CustomRecyclerView recyclerView;
        UserSettingAdapter entranceAdapter;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            titleContainer = itemView.findViewById(R.id.top);
            titleView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Set before the adapter, so the nested list draws from the shared pool from its first
            // layout.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(layoutHelperContext));
            entranceAdapter = new UserSettingAdapter(layoutHelperContext);
            recyclerView.setAdapter(entranceAdapter);
        }
    }
}
