/*
 * Shows one info-flow list entry laid out with three images, drawn by
 * InfoFlowListHolder.bindImagesItem. Tapping the row opens its link with the entity id, sets the
 * delegate's expanded flag, asks the adapter to rebind the row, and reports a click statistic for
 * adverts. The flag lives on the delegate, so it outlasts holder reuse and is passed to every
 * later bind.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.card.InfoFlowListHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.ScreenUtil;

public class ThreeImageDelegate extends InfoFlowCell {
    private Context context;
    /**
     * Starts false and is only ever set to true, on a tap. No code here sets it back.
     */
    private boolean expanded = false;
    private InfoFlowListEntity entity;

    public ThreeImageDelegate(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public InfoFlowListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_three_image, parent, false);
        return new InfoFlowListHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, int offsetTotal) {
        bindHolder((InfoFlowListHolder) holder, position, offsetTotal);
    }

    public void bindHolder(final InfoFlowListHolder holder, final int position, int offsetTotal) {
        // With no entity, the holder is left as it was and gets no new click listener.
        if (entity == null) return;
        holder.bindImagesItem(context, expanded, entity);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.openDirectWithId(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                expanded = true;
                // notifyItemChanged causes bindHolder to run again, this time passing expanded as
                // true to bindImagesItem. The position used is the one captured at bind time.
                notifyItemChanged(position);
                // only advert items report a click statistic
                if (entity.getAdvert_id() != 0) {
                    AdStatisticsUtils.reportAdStatistics(entity.getAdvert_id(), 2, 1);
                }
            }
        });

    }

    public InfoFlowListEntity getEntity() {
        return entity;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 113;
    }
}
