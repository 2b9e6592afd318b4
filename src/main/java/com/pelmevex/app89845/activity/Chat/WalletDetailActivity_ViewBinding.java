/*
 * Connects WalletDetailActivity's views to their fields and routes clicks on rl_finish and
 * rl_clean to its onClick. The constructor looks up each view by id in source and casts it to the
 * declared type, failing if a required view is absent. Both click listeners are
 * DebouncingOnClickListener instances, which ignore rapid repeat clicks. unbind may run only once:
 * it clears the fields, removes both click listeners and drops the target, and a second call
 * throws.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  private View viewRlFinish;
  private View viewRlClean;

  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    // The clickable views are kept so that unbind can remove their listeners.
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean, "field 'rl_clean' and method 'onClick'");
    target.rl_clean = Utils.castView(view, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    viewRlClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.rl_finish = null;
    target.rl_clean = null;
    target.recyclerView = null;
    target.swiperefreshlayout = null;
    target.toolbar = null;

    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewRlClean.setOnClickListener(null);
    viewRlClean = null;
  }
}
