/*
 * Looks up the two views by id in source and assigns them to the fragment's bound fields; unbind
 * sets both fields back to null.
 */
package com.pelmevex.app89845.fragment.packet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class RedPacketActivitiesFragment_ViewBinding implements Unbinder {
  private RedPacketActivitiesFragment target;

  public RedPacketActivitiesFragment_ViewBinding(RedPacketActivitiesFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised if the view is absent or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RedPacketActivitiesFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
