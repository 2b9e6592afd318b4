/*
 * Shows the header row of a special-topic block: the topic title, an optional coloured text badge,
 * and a tap that opens the topic's direct link along with its id. There is one entity and one item
 * of view type 1007. The badge drawable is kept in a field across binds, so later binds update one
 * FilledBadgeDrawable rather than allocating a new one.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.badge.FilledBadgeDrawable;

public class SpecialHeadDelegate extends InfoFlowCell {
    private Context context;
    private InfoFlowSpecialEntity entity;
    /**
     * Held by the delegate, not by a holder, so each holder this delegate binds is given this same
     * drawable instance.
     */
    private FilledBadgeDrawable titleTagDrawable;

    public SpecialHeadDelegate(Context context, InfoFlowSpecialEntity entity) {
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

    /**
     * A plain BaseViewHolder is enough here because bindHolder looks up its views by id through
     * getView.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_head, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindHolder((BaseViewHolder) holder,position, offsetTotal);
    }

    public void bindHolder(BaseViewHolder holder, int position, int offsetTotal){
        TextView titleTv = (TextView) holder.getView(R.id.tv_title);
        titleTv.setText(entity.getTitle());
        ImageView tagIv = (ImageView) holder.getView(R.id.imv_tag);

        // When StringUtils reports the badge text empty, the tag view is hidden, so a reused
        // holder does not keep an earlier badge.
        if(!StringUtils.isEmpty(entity.getTitle_tag_text())){
            tagIv.setVisibility(View.VISIBLE);
            // the badge drawable is created once and reused afterwards
            if (titleTagDrawable == null) {
                titleTagDrawable = new FilledBadgeDrawable(context, entity.getTitle_tag_text(), entity.getTitle_tag_color());
            } else {
                titleTagDrawable.setTextAndColor(entity.getTitle_tag_text(), entity.getTitle_tag_color());
            }
            tagIv.setImageDrawable(titleTagDrawable);
        }else{
            tagIv.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the footer, this uses openDirectWithId and passes the entity id along
                // with the link and the need-login value.
                ScreenUtil.openDirectWithId(context,entity.getDirect(), entity.getNeed_login(),entity.getId())    ;
            }
        });
    }

    public InfoFlowSpecialEntity getEntity() {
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
        return 1007;
    }
}
