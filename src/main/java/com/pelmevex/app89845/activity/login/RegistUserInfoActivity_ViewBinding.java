/*
 * Binds RegistUserInfoActivity's fields to views found by ID under the given root view, and routes
 * clicks on six of those views to target.onClick through debounced listeners. The views that get a
 * click listener are also kept in private fields so that unbind can detach their listeners after
 * clearing every target field. unbind clears its link to the target first, so a second call
 * throws.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.WarningView;

/**
 * Each instance serves a single binding of one activity; unbind ends its use.
 */
public class RegistUserInfoActivity_ViewBinding implements Unbinder {
  private RegistUserInfoActivity target;

  /**
   * These fields are kept only so unbind can remove the listeners set in the constructor;
   * rl_finish has no target field, so its field here is the only reference to that view.
   */
  private View viewIconRegistMale;

  private View viewIconRegistFemale;

  private View viewTvFemaleLabel;

  private View viewTvMaleLabel;

  private View viewBtnNext;

  private View viewRlFinish;

  public RegistUserInfoActivity_ViewBinding(final RegistUserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing from the layout, naming the field in the
    // message, so a layout mismatch fails at bind time instead of later.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", WarningView.class);
    // For each clickable view, the view is fetched once, cast into the target field, stored here
    // and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.icon_regist_male, "field 'icon_regist_male' and method 'onClick'");
    target.icon_regist_male = Utils.castView(view, R.id.icon_regist_male, "field 'icon_regist_male'", ImageView.class);
    viewIconRegistMale = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // view to onClick, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_regist_female, "field 'icon_regist_female' and method 'onClick'");
    target.icon_regist_female = Utils.castView(view, R.id.icon_regist_female, "field 'icon_regist_female'", ImageView.class);
    viewIconRegistFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female_label, "field 'tv_female_label' and method 'onClick'");
    target.tv_female_label = Utils.castView(view, R.id.tv_female_label, "field 'tv_female_label'", TextView.class);
    viewTvFemaleLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male_label, "field 'tv_male_label' and method 'onClick'");
    target.tv_male_label = Utils.castView(view, R.id.tv_male_label, "field 'tv_male_label'", TextView.class);
    viewTvMaleLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no listener are found and cast in a single step.
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
    // The dividers are bound as plain View, so no cast is needed.
    target.v_username_divider = Utils.findRequiredView(source, R.id.v_username_divider, "field 'v_username_divider'");
    target.v_password_divider = Utils.findRequiredView(source, R.id.v_password_divider, "field 'v_password_divider'");
    target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.ll_tiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_tiaokuan, "field 'll_tiaokuan'", LinearLayout.class);
    // rl_finish is bound only for its click, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistUserInfoActivity target = this.target;
    // A second unbind, or any call after the target was cleared, throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mWarningView = null;
    target.icon_regist_male = null;
    target.icon_regist_female = null;
    target.tv_female_label = null;
    target.tv_male_label = null;
    target.rl_check = null;
    target.imv_check = null;
    target.btn_next = null;
    target.et_check = null;
    target.v_username_divider = null;
    target.v_password_divider = null;
    target.v_check_divider = null;
    target.tv_service = null;
    target.ll_tiaokuan = null;

    // setOnClickListener(null) clears whatever listener each view holds at this point, including
    // any set on it after binding.
    viewIconRegistMale.setOnClickListener(null);
    viewIconRegistMale = null;
    viewIconRegistFemale.setOnClickListener(null);
    viewIconRegistFemale = null;
    viewTvFemaleLabel.setOnClickListener(null);
    viewTvFemaleLabel = null;
    viewTvMaleLabel.setOnClickListener(null);
    viewTvMaleLabel = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
