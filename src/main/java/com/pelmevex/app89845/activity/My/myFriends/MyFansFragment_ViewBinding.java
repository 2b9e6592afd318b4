/*
 * Fills MyFansFragment's swipe layout and list fields from a root view by id, and unbind sets them
 * back to null.
 */
package com.pelmevex.app89845.activity.My.myFriends;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFansFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
