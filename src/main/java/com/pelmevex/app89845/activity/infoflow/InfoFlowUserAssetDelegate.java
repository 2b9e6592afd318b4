/*
 * Renders one vlayout row for the user's assets: a sign-in button whose look depends on
 * assign_status, a profile area and up to four value/label slots. The constructor prepares the
 * signed and unsigned icons once. bindViewHolder reads the current entity and sets the text,
 * icons, slot visibility and click targets. setEntity swaps the entity and rebinds. The listeners
 * read the entity field when tapped, so they follow the latest entity.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonDetailActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserAssetEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class InfoFlowUserAssetDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private int count;
    private InfoFlowUserAssetEntity entity;
    private LayoutInflater inflater;
    /**
     * Both icons are loaded once here and reused by every bind.
     */
    private Drawable signedIcon,unsignedIcon;

    public InfoFlowUserAssetDelegate(Context context, InfoFlowUserAssetEntity entity) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        count = 1;
        this.entity = entity;

        inflater = LayoutInflater.from(context);
        signedIcon = context.getResources().getDrawable(R.mipmap.icon_my_sign);
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set here to
        // the minimum size. A drawable loaded from resources starts with empty bounds and would
        // not be drawn.
        signedIcon.setBounds(0, 0, signedIcon.getMinimumWidth(), signedIcon.getMinimumHeight());
        unsignedIcon = context.getResources().getDrawable(R.mipmap.icon_my_unsign);
        unsignedIcon.setBounds(0, 0, unsignedIcon.getMinimumWidth(), unsignedIcon.getMinimumHeight());
    }

    @Override
    public int getItemViewType(int i) {
        return 133;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserAssetViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UserAssetViewHolder(inflater.inflate(R.layout.item_user_info_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserAssetViewHolder) holder, position);
    }

    public void bindViewHolder(UserAssetViewHolder holder, int position) {
        // assign_status 0 gives the unsigned look: the red color, the unsigned icon and the
        // sign-in text. Any other value gives the grey color, the signed icon and the signed text.
        if (entity.getAssign_status() == 0) {
            holder.signedText.setTextColor(context.getResources().getColor(R.color.color_ff5964));
            holder.signedText.setCompoundDrawables(unsignedIcon, null, null, null);

            holder.signedText.setText("每日签到");
        } else {
            holder.signedText.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.signedText.setCompoundDrawables(signedIcon, null, null, null);
            holder.signedText.setText("已签到");
        }
        if (entity.getItems() != null) {
            // All four slots are hidden first, so a list shorter than last time leaves no stale
            // slot. Example: 3 items show slots 0 to 2 and leave slot 3 hidden. When items is null
            // the whole block is skipped and the slots keep their previous state.
            for (int i = 0; i < holder.itemLayouts.length; i++) {
                holder.itemLayouts[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < entity.getItems().size(); i++) {
                holder.itemLayouts[i].setVisibility(View.VISIBLE);
                holder.valueViews[i].setText(entity.getItems().get(i).getValue());
                holder.textViews[i].setText(entity.getItems().get(i).getText());

                // A final copy of the loop index for the listener. The item is looked up again at
                // tap time from the current entity.
                final int index = i;
                holder.itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openDirect gets 0 as its third argument here, where the card adapter
                        // passes the item's need_login value.
                        ScreenUtil.openDirect(context, entity.getItems().get(index).getDirect(), 0);
                    }
                });
            }
        }

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile area always opens PersonDetailActivity, whatever the entity holds.
                Intent intent = new Intent(context, PersonDetailActivity.class);
                context.startActivity(intent);
            }
        });

        holder.signedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in target is read from assign_url at tap time, whatever the sign-in
                // state.
                ScreenUtil.openDirect(context, entity.getAssign_url(), 0);
            }
        });
    }

    public void setEntity(InfoFlowUserAssetEntity entity){
        // Replaces the entity and rebinds the single row.
        this.entity = entity;
        notifyDataSetChanged();
    }

    static class UserAssetViewHolder extends RecyclerView.ViewHolder {

        TextView signedText;
        FrameLayout infoLayout,signedLayout;
        /**
         * Four fixed slots. Index i in itemLayouts, valueViews and textViews belongs to the same
         * slot.
         */
        LinearLayout [] itemLayouts = new LinearLayout[4];
        TextView[] valueViews =new TextView[4];
        TextView[] textViews = new TextView[4];

        public UserAssetViewHolder(View view) {
            super(view);
            infoLayout = view.findViewById(R.id.fl_info);
            signedLayout = view.findViewById(R.id.fl_signed);
            signedText = view.findViewById(R.id.tv_signed);
            itemLayouts[0] = view.findViewById(R.id.ll_item1);
            itemLayouts[1] = view.findViewById(R.id.ll_item2);
            itemLayouts[2] = view.findViewById(R.id.ll_item3);
            itemLayouts[3] = view.findViewById(R.id.ll_item4);
            valueViews[0] = view.findViewById(R.id.tv_value1);
            valueViews[1] = view.findViewById(R.id.tv_value2);
            valueViews[2] = view.findViewById(R.id.tv_value3);
            valueViews[3] = view.findViewById(R.id.tv_value4);
            textViews[0] =  view.findViewById(R.id.tv_text1);
            textViews[1] =  view.findViewById(R.id.tv_text2);
            textViews[2] =  view.findViewById(R.id.tv_text3);
            textViews[3] =  view.findViewById(R.id.tv_text4);
        }
    }
}
