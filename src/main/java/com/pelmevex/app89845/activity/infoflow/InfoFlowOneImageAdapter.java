/*
 * Shows one info-flow entry with a single image, through InfoFlowListHolder, whose bindVideoItem
 * fills the views from the entity and this cell's click flag. A tap opens the entry's direct
 * target, sets the flag, calls notifyItemChanged so the row is bound again with the flag set, and
 * reports an ad click when the advert id is non-zero.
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

public class InfoFlowOneImageAdapter extends InfoFlowCell {
    private Context context;
    private InfoFlowListEntity entity;

    /**
     * Tracks whether the single row of this cell has been tapped. It starts false and is never set
     * back here, so every bind after the first tap passes true.
     */
    private boolean hasClicked = false;

    public InfoFlowOneImageAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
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
        // Works only with holders from createHolder, which always returns an InfoFlowListHolder,
        // so the cast holds.
        bindViewHolder((InfoFlowListHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        return 112;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, parent, false);
        return new InfoFlowListHolder(view);
    }

    public void bindViewHolder(InfoFlowListHolder holder, final int position, int offset) {
        holder.bindVideoItem(context, hasClicked, entity);

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the entry's id as well as its direct target and login requirement.
                ScreenUtil.handleDirect(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                // The flag must be set before notifyItemChanged(position), or the rebound row would still show the
                // unclicked state.
                hasClicked = true;
                notifyItemChanged(position);
                //广告点击上报
                if (entity.getAdvert_id() != 0) {
                    AdStatisticsUtils.reportAdStatistics(entity.getAdvert_id(), 2, 1);
                }
            }
        });
    }

    public InfoFlowListEntity getEntity() {
        return entity;
    }
}
