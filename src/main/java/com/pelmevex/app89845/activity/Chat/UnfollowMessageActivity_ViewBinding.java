/*
 * ButterKnife view binding for UnfollowMessageActivity: the constructor finds four views in the
 * given source and assigns them to the activity's fields, and unbind sets those fields back to
 * null.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class UnfollowMessageActivity_ViewBinding implements Unbinder {
  private UnfollowMessageActivity target;

  public UnfollowMessageActivity_ViewBinding(UnfollowMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the string names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnfollowMessageActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_finish = null;
    target.recyclerView = null;
    target.rl_clear_msg = null;
  }
}
