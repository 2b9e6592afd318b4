/*
 * Connects PersonBgActivity's annotated fields and its close-area click to views inside source.
 * The constructor assigns recyclerView and toolbar and forwards rl_finish clicks, through a
 * debouncing listener, to target.onClick. unbind clears those fields and the listener and may run
 * only once, a second call throwing IllegalStateException.
 */
package com.pelmevex.app89845.activity.My;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PersonBgActivity_ViewBinding implements Unbinder {
  private PersonBgActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View finishView;

  public PersonBgActivity_ViewBinding(final PersonBgActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonBgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, which is what makes a repeated unbind
    // throw.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
