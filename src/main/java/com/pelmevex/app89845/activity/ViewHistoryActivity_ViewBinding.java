/*
 * Looks up ViewHistoryActivity's four views by id under a given root and assigns them to its
 * fields, failing if any is missing or has the wrong type. unbind sets those fields back to null
 * and throws if called twice. No click listeners are registered here, because the activity
 * attaches its own in bindClickListeners.
 */
package com.pelmevex.app89845.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ViewHistoryActivity_ViewBinding implements Unbinder {
  private ViewHistoryActivity target;

  public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field is named toolbar, but the id it is bound to is tool_bar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ViewHistoryActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.rl_clear_msg = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
