/*
 * Looks up HomeForumHotFragment's list and swipe-refresh views in the inflated layout and assigns
 * them to its fields. It nulls those fields again on unbind, so the fragment holds no views once
 * its own are gone.
 */
package com.pelmevex.app89845.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * Binds the two annotated views of HomeForumHotFragment from the inflated view.
 */
public class HomeForumHotFragment_ViewBinding implements Unbinder {
  private HomeForumHotFragment target;

  public HomeForumHotFragment_ViewBinding(HomeForumHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeForumHotFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
