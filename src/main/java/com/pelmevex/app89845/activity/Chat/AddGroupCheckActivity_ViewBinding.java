/*
 * Connects AddGroupCheckActivity's annotated fields to the views under a given root and sends
 * clicks on the name, reject and agree views to its onClick. The constructor looks up each view by
 * id and fails if a required one is missing or has the wrong type. It keeps the three clickable
 * views so unbind can detach their listeners later. unbind sets every field it assigned back to
 * null and clears the stored views; a second call throws because target is already null.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class AddGroupCheckActivity_ViewBinding implements Unbinder {
  private AddGroupCheckActivity target;

  /**
   * This view and the two below are held only so that unbind can remove their click listeners.
   */
  private View applyNameView;

  private View rejectView;

  private View agreeView;

  public AddGroupCheckActivity_ViewBinding(final AddGroupCheckActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string is used in the exception message when the view is missing or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.tv_apply_name, "field 'tv_apply_name' and method 'onClick'");
    target.tv_apply_name = Utils.castView(view, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
    applyNameView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding the click to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'onClick'");
    target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_apply_result = Utils.findRequiredViewAsType(source, R.id.tv_apply_result, "field 'tv_apply_result'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupCheckActivity target = this.target;
    // Guards against a second unbind. target is nulled first, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_apply_name = null;
    target.tv_group_name = null;
    target.tv_apply_time = null;
    target.tv_apply_reason = null;
    target.btn_back = null;
    target.ll_check = null;
    target.btn_reject = null;
    target.btn_agree = null;
    target.tv_apply_result = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    applyNameView.setOnClickListener(null);
    applyNameView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
