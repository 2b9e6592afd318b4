/*
 * Sets MyPublishForumListFragment's refresh layout and RecyclerView from the fragment's view by id
 * and nulls both on unbind. Each lookup is required and throws, naming the field, if the view is
 * absent or has the wrong type.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyPublishForumListFragment_ViewBinding implements Unbinder {
  private MyPublishForumListFragment target;

  public MyPublishForumListFragment_ViewBinding(MyPublishForumListFragment fragment, View source) {
    this.target = fragment;
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPublishForumListFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any further unbind call throw.
    this.target = null;
    fragment.swipeRefreshLayout = null;
    fragment.recyclerView = null;
  }
}
