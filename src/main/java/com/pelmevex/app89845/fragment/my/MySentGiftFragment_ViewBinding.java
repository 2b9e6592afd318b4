/*
 * Binds the three view fields of MySentGiftFragment, the record list, the gift strip and the
 * refresh layout, with findRequiredViewAsType, and sets them to null again in unbind. A second
 * unbind call throws because the target is already cleared.
 */
package com.pelmevex.app89845.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MySentGiftFragment_ViewBinding implements Unbinder {
  private MySentGiftFragment target;

  public MySentGiftFragment_ViewBinding(MySentGiftFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySentGiftFragment target = this.target;
    // The target is checked and cleared first, so only the first call goes on to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.rv_gift = null;
    target.srf_refresh = null;
  }
}
