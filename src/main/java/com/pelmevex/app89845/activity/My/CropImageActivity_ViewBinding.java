/*
 * Binds CropImageActivity's views and click handler. The constructor finds the clip layout and two
 * buttons in the source view, throwing if any is absent or of the wrong type, and routes clicks on
 * both buttons to onClick. unbind clears the field and listeners and may run only once.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.view.ClipImageLayout;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View viewBtnOk;

  private View viewRlFinish;

  /**
   * Both buttons share the same onClick, which switches on the view id to tell them apart.
   */
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
    // crop and save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // The target is nulled first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
