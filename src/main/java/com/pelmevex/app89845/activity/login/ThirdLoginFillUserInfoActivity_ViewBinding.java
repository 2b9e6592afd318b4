/*
 * Wires a ThirdLoginFillUserInfoActivity's fields to views under a source view and sends clicks
 * from four views, including rl_finish, to the activity's onClick(View). Each clickable view is
 * also held privately so that unbind can detach its listener after the activity's fields are
 * nulled. unbind may run only once.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ClearableEditText;

public class ThirdLoginFillUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, so a second call sees null and throws.
   */
  private ThirdLoginFillUserInfoActivity target;

  /**
   * Held only so its listener can be cleared; the activity has no field for rl_finish.
   */
  private View rlFinishView;

  private View btnNextView;

  private View tvBindAccountView;

  private View tvServiceView;

  public ThirdLoginFillUserInfoActivity_ViewBinding(final ThirdLoginFillUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws during construction, so the layout must
    // contain every id looked up here.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUsernameEditText'", ClearableEditText.class);
    target.icon_regist_male = Utils.findRequiredViewAsType(source, R.id.icon_regist_male, "field 'icon_regist_male'", ImageView.class);
    target.icon_regist_female = Utils.findRequiredViewAsType(source, R.id.icon_regist_female, "field 'icon_regist_female'", ImageView.class);
    target.tv_female_label = Utils.findRequiredViewAsType(source, R.id.tv_female_label, "field 'tv_female_label'", TextView.class);
    target.tv_male_label = Utils.findRequiredViewAsType(source, R.id.tv_male_label, "field 'tv_male_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", VariableStateButton.class);
    btnNextView = view;
    // Debounced, so a rapid second tap is dropped; the activity's onClick disables the form and
    // submits the registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
    target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
    tvBindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v_username_divider = Utils.findRequiredView(source, R.id.v_username_divider, "field 'v_username_divider'");
    // rl_finish is bound only for its click, yet the lookup is still required, so the layout must
    // contain this id.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdLoginFillUserInfoActivity target = this.target;
    // The target is nulled before clearing, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEditText = null;
    target.icon_regist_male = null;
    target.icon_regist_female = null;
    target.tv_female_label = null;
    target.tv_male_label = null;
    target.btn_next = null;
    target.tvBindAccount = null;
    target.llService = null;
    target.tvService = null;
    target.v_username_divider = null;

    // The listeners capture the activity, so they are removed from the kept views once the fields
    // above have been cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvBindAccountView.setOnClickListener(null);
    tvBindAccountView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
