/*
 * Assigns DisclaimerActivity's three bound fields from a root view, and unbind clears them again.
 * Utils.findRequiredViewAsType fails if an id is absent or has the wrong view type.
 */
package com.pelmevex.app89845.activity.Setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  public DisclaimerActivity_ViewBinding(DisclaimerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds its views after unbinding.
    target.toolbar = null;
    target.tvDisclaimer = null;
    target.btnBack = null;
  }
}
