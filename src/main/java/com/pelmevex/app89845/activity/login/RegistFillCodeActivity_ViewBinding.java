/*
 * Binds RegistFillCodeActivity's fields to views under the given root and sends clicks on tv_time,
 * regist_commit and rl_finish to its onClick. The constructor does every lookup at once. The three
 * stored click views let unbind detach their listeners and release both the views and the
 * activity.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;

public class RegistFillCodeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which lets a second unbind be detected.
   */
  private RegistFillCodeActivity target;

  private View tvTimeView;

  private View registCommitView;

  private View rlFinishView;

  public RegistFillCodeActivity_ViewBinding(final RegistFillCodeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the quoted
    // description names the field in the error message.
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a rapid double tap on resend or commit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_commit, "field 'regist_commit' and method 'onClick'");
    target.regist_commit = Utils.castView(view, R.id.regist_commit, "field 'regist_commit'", VariableStateButton.class);
    registCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", WarningView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // rl_finish has no field, only a click binding, so it is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistFillCodeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sms_code = null;
    target.tv_time = null;
    target.regist_commit = null;
    target.mWarningView = null;
    target.tv_phone = null;

    // Removing the listeners drops the views' references back to the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    registCommitView.setOnClickListener(null);
    registCommitView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
