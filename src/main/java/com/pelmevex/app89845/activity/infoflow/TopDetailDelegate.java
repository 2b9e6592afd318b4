/*
 * Renders one pinned entry of a forum list as a single row showing a tag text and a title. A tap
 * opens the entry's direct link through ScreenUtil and asks the adapter to rebind the row. When
 * the entry is an advert, the tap also reports a click statistic. Unlike the InfoFlowCell
 * delegates, it extends DelegateAdapter.Adapter directly and binds through onBindViewHolder.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.ScreenUtil;

public class TopDetailDelegate extends DelegateAdapter.Adapter {
    private Context context;
    private InfoFlowListEntity entity;

    public TopDetailDelegate(Context context, InfoFlowListEntity entity) {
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

    public TopDetailHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forumlist_top_detail, parent, false);
        return new TopDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopDetailHolder) holder, position);
    }

    public void bindHolder(TopDetailHolder holder, final int position) {
        // Both texts are set on every bind, so a reused holder never shows the previous entry's
        // tag or title.
        holder.tagView.setText(entity.getDesc_tag_text());
        holder.title.setText(entity.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.openDirect(context, entity.getDirect(), entity.getNeed_login());
                // Uses the final position captured when the row was bound; it is not looked up
                // again at tap time.
                notifyItemChanged(position);
                // only advert items report a click statistic
                if (entity.getAdvert_id() != 0) {
                    // Same advert check as ThreeImageDelegate, but this one passes 4 as the last
                    // argument where that delegate passes 1.
                    AdStatisticsUtils.reportAdStatistics(entity.getAdvert_id(), 2, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 110;
    }

    static class TopDetailHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView title;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        public TopDetailHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_top_title);
            // The view with id img_ding is held as a TextView and receives the tag text in
            // bindHolder.
            tagView = itemView.findViewById(R.id.img_ding);
        }
    }
}
