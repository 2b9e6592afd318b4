/*
 * Binds the eight views of a RewardListAdapter.ItemViewHolder by id at construction. unbind is the
 * reverse step and nulls each of them, after which the holder's view fields can no longer be used.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RewardListAdapter.ItemViewHolder target;

  public RewardListAdapter$ItemViewHolder_ViewBinding(RewardListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // requested class. item_dialog_reward_rank must therefore contain every id here with matching
    // types; for example, dv_head must be a SimpleDraweeView.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.dvHead = Utils.findRequiredViewAsType(source, R.id.dv_head, "field 'dvHead'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
    target.imvFocus = Utils.findRequiredViewAsType(source, R.id.imv_focus, "field 'imvFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    // rlItemContainer is the row that RewardListAdapter uses for the whole-item click.
    target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardListAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.dvHead = null;
    target.tvNickname = null;
    target.tvRewardContent = null;
    target.imvFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.rlItemContainer = null;
  }
}
