/*
 * Connects QuickLoginActivity's view fields to the views of its inflated layout. The constructor
 * looks up each view by id under the given root and stores it straight into the activity's
 * package-visible fields, with a type check where the field is more specific than View. unbind
 * releases all of them so the activity no longer holds its views. Each field assigned here must
 * match a field in the activity by name and type.
 */
package com.pelmevex.app89845.activity.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.dd.processbutton.iml.ActionProcessButton;

public class QuickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private QuickLoginActivity activity;

  public QuickLoginActivity_ViewBinding(QuickLoginActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the layout or the view is of another type.
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.et_phone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    activity.tv_password_login = Utils.findRequiredViewAsType(view, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
    activity.rl_finish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    activity.tv_regist = Utils.findRequiredViewAsType(view, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    activity.tv_forget = Utils.findRequiredViewAsType(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    activity.btn_sms = Utils.findRequiredViewAsType(view, R.id.btn_sms, "field 'btn_sms'", Button.class);
    activity.et_verify_code = Utils.findRequiredViewAsType(view, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    activity.icon_phone = Utils.findRequiredViewAsType(view, R.id.icon_phone, "field 'icon_phone'", ImageView.class);
    activity.icon_code = Utils.findRequiredViewAsType(view, R.id.icon_code, "field 'icon_code'", ImageView.class);
    activity.btn_login = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'btn_login'", ActionProcessButton.class);
    activity.btnQq = Utils.findRequiredViewAsType(view, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    activity.btnWeibo = Utils.findRequiredViewAsType(view, R.id.btn_weibo, "field 'btnWeibo'", ImageView.class);
    activity.btnWeixin = Utils.findRequiredViewAsType(view, R.id.btn_weixin, "field 'btnWeixin'", ImageView.class);
    // view_left, view_right and view_check are plain View fields, so they are looked up without a
    // type check.
    activity.view_left = Utils.findRequiredView(view, R.id.view_left, "field 'view_left'");
    activity.view_right = Utils.findRequiredView(view, R.id.view_right, "field 'view_right'");
    // The field name and the layout id differ here: rl_thirdlogin_tip is bound to R.id.con, so a
    // rename in the layout must be matched in this line.
    activity.rl_thirdlogin_tip = Utils.findRequiredViewAsType(view, R.id.con, "field 'rl_thirdlogin_tip'", RelativeLayout.class);
    activity.ll_third = Utils.findRequiredViewAsType(view, R.id.ll_third, "field 'll_third'", LinearLayout.class);
    activity.rl_check = Utils.findRequiredViewAsType(view, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    activity.view_check = Utils.findRequiredView(view, R.id.view_check, "field 'view_check'");
    activity.imv_check = Utils.findRequiredViewAsType(view, R.id.imv_check, "field 'imv_check'", ImageView.class);
    activity.et_check = Utils.findRequiredViewAsType(view, R.id.et_check, "field 'et_check'", EditText.class);
    activity.icon_check = Utils.findRequiredViewAsType(view, R.id.icon_check, "field 'icon_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickLoginActivity activity = this.activity;
    // A second unbind throws instead of silently passing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding never again points
    // at the activity.
    this.activity = null;

    // Each field is set to null so the activity stops holding its views after unbinding.
    activity.toolbar = null;
    activity.et_phone = null;
    activity.tv_password_login = null;
    activity.rl_finish = null;
    activity.tv_regist = null;
    activity.tv_forget = null;
    activity.btn_sms = null;
    activity.et_verify_code = null;
    activity.icon_phone = null;
    activity.icon_code = null;
    activity.btn_login = null;
    activity.btnQq = null;
    activity.btnWeibo = null;
    activity.btnWeixin = null;
    activity.view_left = null;
    activity.view_right = null;
    activity.rl_thirdlogin_tip = null;
    activity.ll_third = null;
    activity.rl_check = null;
    activity.view_check = null;
    activity.imv_check = null;
    activity.et_check = null;
    activity.icon_check = null;
  }
}
