/*
 * Shows a list of setting entries, each with an icon, a title, an optional "new" or "hot" marker
 * and a divider under every row except the last. It starts empty and gets its rows only through
 * replaceItems, which rebinds all rows so the divider rule is applied again. A click opens the
 * entry's target. For a subscript-1 entry it also records the click and clears the subscript, so
 * the "new" marker stays hidden afterward.
 */
package com.pelmevex.app89845.activity.infoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the adapter; filled only by copying in replaceItems.
     */
    private List<InfoFlowUserSettingEntity.ItemsBean> items;

    public UserSettingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSettingHolder is the only place holders are built.
        bindSetting((SettingViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for every row.
        return 1018;
    }

    public SettingViewHolder createSettingHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(inflater.inflate(R.layout.item_user_setting_item, parent, false));
    }

    /**
     * position is final so the click listener can pass it to notifyItemChanged.
     */
    public void bindSetting(SettingViewHolder holder, final int position) {
        final InfoFlowUserSettingEntity.ItemsBean item = items.get(position);
        // "" + turns a null icon into the text "null" before loading.
        ImageUtils2.loadResizedImage(holder.iconView, "" + item.getIcon(), 50, 50);
        holder.titleView.setText(item.getTitle());
        // Subscript 1 shows "new" until markEntranceClicked has recorded this id, subscript 2
        // shows "hot", and any other value shows neither. Unlike the entrance list, no draft
        // counter exists here.
        if (item.getSubscript() == 1) {
            holder.hotBadge.setVisibility(View.GONE);
            if (ScreenUtil.isEntranceClicked(item.getId())) {
                holder.newBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        } else if (item.getSubscript() == 2) {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. With four items, position 3 hides it and positions
        // 0 to 2 show it. Because replaceItems rebinds everything, a row that stops being last
        // gets its divider back.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.jumpToDirect(context, item.getDirect(), item.getNeed_login());
                // The marker is cleared after the jump: the click is recorded, the subscript is
                // set to 0 in the list, and the row is rebound into the no-marker branch.
                if (item.getSubscript() == 1) {
                    ScreenUtil.markEntranceClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }
            }
        });
    }

    public void replaceItems(List<InfoFlowUserSettingEntity.ItemsBean> datas) {
        items.clear();
        // A null argument makes addAll throw after the clear, which leaves the list empty without
        // a notify call.
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the child views it finds
     * once per inflated row.
     */
    static class SettingViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;
        ImageView newBadge;
        ImageView hotBadge;
        RelativeLayout rootLayout;
        View divider;

        public SettingViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.smv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            newBadge = (ImageView) itemView.findViewById(R.id.imv_new);
            hotBadge = (ImageView) itemView.findViewById(R.id.imv_hot);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
