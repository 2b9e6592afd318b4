/*
 * Binds the toolbar and recyclerView fields of a ManagerAccountActivity to views found in a source
 * view, and clears them again on unbind.
 */
package com.pelmevex.app89845.activity.Setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ManagerAccountActivity_ViewBinding implements Unbinder
{
  private ManagerAccountActivity target;

  public ManagerAccountActivity_ViewBinding(ManagerAccountActivity target, View source)
  {
    this.target = target;
    
    // ButterKnife's findRequiredViewAsType fails when an id is absent or has the wrong type, and
    // its message names the field given here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind()
  {
    ManagerAccountActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
