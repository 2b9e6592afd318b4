/*
 * Binds LoginActivity's view fields to views found by id in a source view, and clears them again
 * on unbind. The constructor fills every field through Butterknife's required-view lookups, so a
 * missing id or a view of the wrong type fails there instead of leaving a null field. unbind may
 * be called once: it detaches the target, then nulls the same fields the constructor set.
 */
package com.pelmevex.app89845.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ClearableEditText;
import com.pelmevex.app89845.wedgit.WarningView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each lookup passes a text naming the field, which Butterknife puts into the exception raised
   * when that id is absent. Some ids differ from their field names, for example username for
   * etUserName, con for rlThirdloginTip and regist for tvRegister.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // These three are bound as plain View with no type check, unlike the typed lookups that
    // follow.
    target.vEditPassword = Utils.findRequiredView(source, R.id.v_edit_password, "field 'vEditPassword'");
    target.vEditUsername = Utils.findRequiredView(source, R.id.v_edit_username, "field 'vEditUsername'");
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", VariableStateButton.class);
    target.btnQq = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'btnWeibo'", ImageView.class);
    target.btnWeixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btnWeixin'", ImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUserName'", ClearableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", ClearableEditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.regist, "field 'tvRegister'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.forget, "field 'tvForget'", TextView.class);
    target.rlThirdloginTip = Utils.findRequiredViewAsType(source, R.id.con, "field 'rlThirdloginTip'", RelativeLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
    target.imageDropdown = Utils.findRequiredViewAsType(source, R.id.image_dropdown, "field 'imageDropdown'", ImageView.class);
    target.rlDrop = Utils.findRequiredViewAsType(source, R.id.rl_drop, "field 'rlDrop'", RelativeLayout.class);
    target.tvSmsLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled below, so a second unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEditPassword = null;
    target.vEditUsername = null;
    target.rlFinish = null;
    target.btnLogin = null;
    target.btnQq = null;
    target.btnWeibo = null;
    target.btnWeixin = null;
    target.etUserName = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.rlThirdloginTip = null;
    target.llThird = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.linearName = null;
    target.imageDropdown = null;
    target.rlDrop = null;
    target.tvSmsLogin = null;
    target.warningView = null;
  }
}
