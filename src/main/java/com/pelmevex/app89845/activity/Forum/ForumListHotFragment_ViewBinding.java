/*
 * Binds the fragment's swipe-refresh layout and RecyclerView fields to the views with those ids
 * inside a source view, and unbind sets both fields back to null. A second unbind call throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumListHotFragment_ViewBinding implements Unbinder {
  private ForumListHotFragment target;

  public ForumListHotFragment_ViewBinding(ForumListHotFragment target, View source) {
    this.target = target;

    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumListHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
