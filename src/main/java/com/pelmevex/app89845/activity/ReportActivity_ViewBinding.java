/*
 * Connects ReportActivity's view fields and click handling to a view hierarchy, and later undoes
 * that connection. The constructor looks up each required id in source and assigns toolbar,
 * edit_reportReason and rl_finish on the target. It also routes clicks on rl_finish and rl_commit
 * to target.onClick through debouncing listeners. unbind clears those fields and listeners and may
 * be called only once.
 */
package com.pelmevex.app89845.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View finishView;

  private View commitView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.edit_reportReason = Utils.findRequiredViewAsType(source, R.id.edit_report_reason, "field 'edit_reportReason'", EditText.class);
    // rl_finish is both a field and a click source. The view is found once, cast for the field,
    // and kept in finishView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_commit has no field on the target. Only its click listener and a reference for unbinding
    // are kept.
    view = Utils.findRequiredView(source, R.id.rl_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edit_reportReason = null;
    target.rl_finish = null;

    finishView.setOnClickListener(null);
    finishView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
