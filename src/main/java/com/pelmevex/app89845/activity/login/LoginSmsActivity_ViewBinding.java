/*
 * Connects the SMS login screen's fields to views in its inflated layout, then detaches them
 * again. The constructor looks up each resource id inside source and stores the result in the
 * matching field of target. These views include text inputs, buttons, plain dividers and a
 * WarningView. unbind first drops the stored target and then sets every one of those fields back
 * to null, so bind and unbind form a strict one-time pair.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;

/**
 * The stored target is non-null only between construction and the first unbind, and that is how
 * unbind detects a repeat call.
 */
public class LoginSmsActivity_ViewBinding implements Unbinder {
	private LoginSmsActivity target;

	/**
	 * Source must contain every listed id; each lookup throws IllegalStateException when its id is
	 * absent or the found view is not of the requested class, using the quoted field text to name
	 * the culprit, so one missing view aborts the whole binding.
	 */
	public LoginSmsActivity_ViewBinding(LoginSmsActivity target, View source) {
		this.target = target;

		target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
		target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
		target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
		target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
		target.tv_get_message = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tv_get_message'", TextView.class);
		target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableStateButton.class);
		target.btnQq = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQq'", ImageView.class);
		target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'btnWeibo'", ImageView.class);
		target.btnWeixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btnWeixin'", ImageView.class);
		// findRequiredView only requires the view to exist and performs no class check, so any
		// widget type at this id is accepted.
		target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
		target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
		// This field is filled from the layout id rl_con rather than an id matching its own name,
		// so renaming either side must keep this pairing intact.
		target.rl_thirdlogin_tip = Utils.findRequiredViewAsType(source, R.id.rl_con, "field 'rl_thirdlogin_tip'", RelativeLayout.class);
		target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
		target.et_check_sms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'et_check_sms'", EditText.class);
		target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'", RelativeLayout.class);
		target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
		target.tv_country_name = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tv_country_name'", TextView.class);
		target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
		target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
		target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
		target.tv_password_login = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
		target.country_divider = Utils.findRequiredView(source, R.id.country_divider, "field 'country_divider'");
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		target.phoneDivider = Utils.findRequiredView(source, R.id.phone_divider, "field 'phoneDivider'");
		target.picCodeDivider = Utils.findRequiredView(source, R.id.pic_code_divider, "field 'picCodeDivider'");
		target.smsCodeDivider = Utils.findRequiredView(source, R.id.sms_code_divider, "field 'smsCodeDivider'");
		target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
	}

	/**
	 * Nulling this.target before clearing fields makes a second call hit the null check and throw,
	 * instead of clearing the activity twice.
	 */
	@Override
	public void unbind() {
		LoginSmsActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Each field assigned in the constructor is cleared here, so the activity holds no view
		// references after unbinding; any field added to the constructor needs a matching line
		// here.
		target.et_phone = null;
		target.rl_finish = null;
		target.tv_regist = null;
		target.tv_forget = null;
		target.tv_get_message = null;
		target.btn_login = null;
		target.btnQq = null;
		target.btnWeibo = null;
		target.btnWeixin = null;
		target.view_left = null;
		target.view_right = null;
		target.rl_thirdlogin_tip = null;
		target.ll_third = null;
		target.et_check_sms = null;
		target.rl_country = null;
		target.tv_country = null;
		target.tv_country_name = null;
		target.rl_check = null;
		target.imv_check = null;
		target.et_check = null;
		target.tv_password_login = null;
		target.country_divider = null;
		target.tv_phone = null;
		target.phoneDivider = null;
		target.picCodeDivider = null;
		target.smsCodeDivider = null;
		target.warningView = null;
	}
}
