/*
 * Finds the five views that MessageLikeActivity marks with @BindView inside source and assigns
 * them to its package-visible fields. unbind releases the target and nulls those fields; a second
 * call throws IllegalStateException because target is already null.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MessageLikeActivity_ViewBinding implements Unbinder {
  private MessageLikeActivity target;

  public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when a required view is missing or has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageLikeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_finish = null;
    target.rl_clean = null;
    target.recyclerView = null;
    target.swiperefreshlayout = null;
  }
}
