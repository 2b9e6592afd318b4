/*
 * Supplies one banner row to a vlayout list: a single item of view type 114, laid out linearly,
 * inflated from the banner layout and bound through InfoFlowListHolder. The entity is fixed at
 * construction and returned as the cell's data. A tap opens the entity's direct target, flips the
 * clicked flag and asks for the row to be rebound, then reports an ad event when an advert id is
 * present.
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

public class BannerAdapter extends InfoFlowCell {
    private Context context;
    private InfoFlowListEntity entity;
    /**
     * Starts false and is only ever set to true, by a tap, so after the first tap every later bind
     * of this adapter passes true.
     */
    private boolean bannerClicked = false;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, int offsetTotal) {
        bindHolder((InfoFlowListHolder) holder, position, offsetTotal);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public BannerAdapter(Context context, InfoFlowListEntity entity) {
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
    public int getItemViewType(int position) {
        return 114;
    }

    public InfoFlowListHolder createHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_info_flow_banner, parent, false);
        return new InfoFlowListHolder(item);
    }

    public void bindHolder(InfoFlowListHolder holder, final int position, int subPosition) {
        // bannerClicked is passed in here, so the later rebind through notifyItemChanged(position) uses the value
        // set by the click.
        holder.bindVideoTimeItem(context, bannerClicked, entity);
        holder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.jumpTo(context, entity.getDirect(), entity.getNeed_login());
                bannerClicked = true;
                BannerAdapter.this.notifyItemChanged(position);
                // Reporting is skipped when the advert id is 0; any other id is sent with the
                // fixed arguments 2 and 4.
                if (entity.getAdvert_id() != 0)
                    AdStatisticsUtils.reportAdStatistics(entity.getAdvert_id(), 2, 4);
            }
        });
    }

    public InfoFlowListEntity getEntity() {
        return entity;
    }
}
