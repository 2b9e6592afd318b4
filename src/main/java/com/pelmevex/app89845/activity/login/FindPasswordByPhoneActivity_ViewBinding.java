/*
 * ButterKnife binding for FindPasswordByPhoneActivity, found by ButterKnife.bind from the
 * activity's class name. The constructor looks up each required view in source by id and stores it
 * in the activity's fields; dividers are kept as plain View and the rest are cast to their
 * declared types. unbind nulls every field and refuses a second call.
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

public class FindPasswordByPhoneActivity_ViewBinding implements Unbinder {
    private FindPasswordByPhoneActivity target;

    /**
     * Each lookup fails with the quoted field description in its message if the id is missing from
     * the layout or the view has another type.
     */
    public FindPasswordByPhoneActivity_ViewBinding(FindPasswordByPhoneActivity target, View source) {
        this.target = target;

        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        // Dividers are used only for their background colour, so no cast is needed.
        target.dividerCountry = Utils.findRequiredView(source, R.id.divider_country, "field 'dividerCountry'");
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
        target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", TextView.class);
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
        target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
        target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
        target.etCheckSms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etCheckSms'", EditText.class);
        target.tvGetMessage = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", VariableStateButton.class);
        target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
        target.dividerPicCode = Utils.findRequiredView(source, R.id.divider_pic_code, "field 'dividerPicCode'");
        target.dividerSmsCode = Utils.findRequiredView(source, R.id.divider_sms_code, "field 'dividerSmsCode'");
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FindPasswordByPhoneActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views.
        target.rlFinish = null;
        target.tvCountry = null;
        target.tvCountryName = null;
        target.rlCountry = null;
        target.dividerCountry = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.linearName = null;
        target.iconCheck = null;
        target.etCheck = null;
        target.imvCheck = null;
        target.rlCheck = null;
        target.tvSmsCode = null;
        target.etCheckSms = null;
        target.tvGetMessage = null;
        target.btnNextStep = null;
        target.dividerPhone = null;
        target.dividerPicCode = null;
        target.dividerSmsCode = null;
        target.warningView = null;
        target.tvTitle = null;
    }
}
