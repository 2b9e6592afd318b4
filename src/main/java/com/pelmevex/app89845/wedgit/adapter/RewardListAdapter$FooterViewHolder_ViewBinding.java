/*
 * Binds the six footer views of RewardListAdapter.FooterViewHolder by id when the holder is built.
 * unbind clears them again, so the holder stops referencing its views.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class RewardListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private RewardListAdapter.FooterViewHolder target;

  public RewardListAdapter$FooterViewHolder_ViewBinding(RewardListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or the view has another type. The footer layout item_footer must therefore
    // hold all six ids with matching types.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
    target.tvFooterLoadAll = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_all, "field 'tvFooterLoadAll'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardListAdapter.FooterViewHolder target = this.target;
    // A second unbind call throws. target is cleared before the fields, which marks the binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.tvFooterLoadmore = null;
    target.tvFooterLoadAll = null;
    target.llFooter = null;
  }
}
