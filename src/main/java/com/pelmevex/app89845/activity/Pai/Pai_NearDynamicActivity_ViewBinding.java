/*
 * Binds the six views of the Pai_NearDynamicActivity layout (toolbar, refresh layout, list, back
 * area, title and publish button) to its fields by id, and clears them in unbind. The constructor
 * must run before the activity touches these fields. After unbind they are null, which the
 * activity's request callback checks for swiperefreshlayout.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class Pai_NearDynamicActivity_ViewBinding implements Unbinder {
  private Pai_NearDynamicActivity target;

  public Pai_NearDynamicActivity_ViewBinding(Pai_NearDynamicActivity target, View source) {
    this.target = target;

    // Required, typed lookups: a missing id or a wrong view type fails here with an error that
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Pai_NearDynamicActivity target = this.target;
    // Unbind runs once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.rl_finish = null;
    target.tv_name = null;
    target.rl_pai = null;
  }
}
