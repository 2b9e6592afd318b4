/*
 * Adds a footer row to a special-topic block in the info flow. The row has a fixed label and, when
 * tapped, opens the topic's direct link through ScreenUtil, passing the entity's need-login value.
 * It keeps one entity, reports one item of view type 1008, and builds a new LinearLayoutHelper
 * each time a layout helper is requested.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.card.InfoFlowListHolder;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class SpecialFootDelegate extends InfoFlowCell {
    private Context context;
    private InfoFlowSpecialEntity entity;

    public SpecialFootDelegate(Context context, InfoFlowSpecialEntity entity) {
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
        // Inflated with attachToRoot false. The holder wraps the view so bindHolder can find child
        // views by id.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_foot, parent, false);
        return new InfoFlowListHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindHolder((BaseViewHolder) holder,position, offsetTotal);
    }
    public void bindHolder(final BaseViewHolder holder, int position, int offsetTotal){
        // A new listener replaces the earlier one on each bind. It reads the entity only when
        // tapped, so it uses the delegate's entity as it is at that moment.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.openDirect(context,entity.getDirect(), entity.getNeed_login())    ;
            }
        });
        TextView tvSubject = (TextView) holder.getView(R.id.tv_subject);
        // The label is fixed in code and does not come from the entity, so every footer reads the
        // same.
        tvSubject.setText("查看专题全部内容");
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
        return 1008;
    }
}
