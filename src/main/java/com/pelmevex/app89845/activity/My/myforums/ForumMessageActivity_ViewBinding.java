/*
 * Fills ForumMessageActivity's four bound view fields from the layout by id and nulls them again
 * on unbind. Every lookup is required, so a missing or wrongly typed view throws an exception that
 * names the field.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumMessageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null target marks the bindings as already released.
   */
  private ForumMessageActivity target;

  public ForumMessageActivity_ViewBinding(ForumMessageActivity activity, View source) {
    this.target = activity;
    activity.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForumMessageActivity activity = this.target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind throws instead of
    // repeating the work.
    this.target = null;
    activity.rl_clear_msg = null;
    activity.recyclerView = null;
    activity.swipeRefreshLayout = null;
    activity.rl_finish = null;
  }
}
