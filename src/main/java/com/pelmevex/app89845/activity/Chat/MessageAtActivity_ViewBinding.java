/*
 * A ButterKnife binding for MessageAtActivity. The constructor finds each annotated view by id in
 * source, checks its type, and stores it in the matching activity field. unbind can run only once:
 * it clears the activity reference and nulls the five view fields. Its id and field list must
 * match the activity's @BindView declarations.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MessageAtActivity_ViewBinding implements Unbinder {
  private MessageAtActivity target;

  public MessageAtActivity_ViewBinding(MessageAtActivity target, View source) {
    this.target = target;

    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    // The id is tool_bar here, unlike the toolbar id in the join screen's binding, and it must
    // match MessageAtActivity's annotation.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MessageAtActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFinish = null;
    target.tvClean = null;
    target.recyclerView = null;
    target.swiperefreshlayout = null;
    target.toolbar = null;
  }
}
