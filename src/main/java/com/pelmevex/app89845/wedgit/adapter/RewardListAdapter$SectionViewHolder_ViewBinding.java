/*
 * Binds the section title and close button of a RewardListAdapter.SectionViewHolder by id,
 * throwing if either is missing or of another type. unbind nulls both and throws if called a
 * second time.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class RewardListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private RewardListAdapter.SectionViewHolder target;

  public RewardListAdapter$SectionViewHolder_ViewBinding(RewardListAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    // imvClose is shown only on the section at position 0.
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardListAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.imvClose = null;
  }
}
