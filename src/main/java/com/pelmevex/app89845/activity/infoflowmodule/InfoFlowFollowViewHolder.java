/*
 * Binds one follow-card row: it writes the entity's like count into tv_like_num and makes a tap
 * anywhere on the row pass the entity's user id to the given listener.
 */
package com.pelmevex.app89845.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.follow.InfoFollowEntity;

import delegate.ModuleDelegateAdapter;
import helper.FollowHelper;

/**
 * The row of the info flow's follow card: the card's like count; a tap hands the followed user's id
 * to the module's listener.
 */
public class InfoFlowFollowViewHolder extends RecyclerView.ViewHolder {

    public InfoFlowFollowViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(Context context, final InfoFollowEntity data, androidx.fragment.app.FragmentManager fragmentManager,
            InfoFlowFollowAdapter adapter, ModuleDelegateAdapter delegateAdapter,
            androidx.recyclerview.widget.RecyclerView.RecycledViewPool pool, final FollowHelper.OnItemActionListener listener) {
        // A null entity leaves the row as it is, keeping whatever text and click listener an
        // earlier bind gave this recycled view.
        if (data == null) {
            return;
        }
        ((TextView) itemView.findViewById(R.id.tv_like_num)).setText(data.getLike_num());
        // The listener is replaced on every bind, so a recycled row always reports the user id of
        // the entity it was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data.getUser_id());
            }
        });
    }
}
