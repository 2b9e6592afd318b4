/*
 * Looks up the close area, publish button, toolbar, swipe-refresh layout and list from the
 * inflated layout and assigns them to a Forum_48HotActivity's fields. unbind nulls those fields
 * again. Each lookup throws if its id is missing or the view is of another type, and a second
 * unbind throws because the activity reference is already cleared.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class Forum_48HotActivity_ViewBinding implements Unbinder {
  private Forum_48HotActivity activity;

  public Forum_48HotActivity_ViewBinding(Forum_48HotActivity activity, View source) {
    this.activity = activity;

    // The string names the field in the exception message if the view cannot be found or cast.
    activity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    activity.imv_publish = Utils.findRequiredViewAsType(source, R.id.imv_publish, "field 'imv_publish'", ImageButton.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Forum_48HotActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that the null check above rejects a repeated unbind.
    this.activity = null;

    activity.rl_finish = null;
    activity.imv_publish = null;
    activity.toolbar = null;
    activity.swiperefreshlayout = null;
    activity.recyclerView = null;
  }
}
