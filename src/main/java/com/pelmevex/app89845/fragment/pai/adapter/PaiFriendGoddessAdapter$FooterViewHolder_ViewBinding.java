/*
 * Looks up the footer holder's five views by id inside the footer row and stores them in its
 * fields, and clears them again on unbind. The constructor runs when FooterViewHolder calls
 * ButterKnife.bind. Unbind works only once per binding: it nulls its own target first, so a second
 * call throws.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelmevex.app89845.R;

public class PaiFriendGoddessAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PaiFriendGoddessAdapter.FooterViewHolder target;

  public PaiFriendGoddessAdapter$FooterViewHolder_ViewBinding(PaiFriendGoddessAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type. The quoted
    // field name appears in that error message.
    target.proFooter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadmore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @Override
  public void unbind() {
    PaiFriendGoddessAdapter.FooterViewHolder target = this.target;
    // Target is copied to a local and then nulled, so repeated unbinds fail fast instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadmore = null;
  }
}
