/*
 * Assigns each of SetNewPasswordActivity's bound fields the required view with the matching id in
 * source, cast to the field's type. Unlike the country screen's binding, it attaches no click
 * listeners, since the activity registers its own in setupListeners. unbind clears the target once
 * and nulls every field.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
    private SetNewPasswordActivity target;

    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target, View source) {
        this.target = target;

        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", TextView.class);
        target.btnSetPassword = Utils.findRequiredViewAsType(source, R.id.btn_set_password, "field 'btnSetPassword'", VariableStateButton.class);
        // The divider fields are typed as plain View, so no cast is needed and findRequiredView is
        // used directly.
        target.dividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'dividerPassword'");
        target.dividerConfirmPassword = Utils.findRequiredView(source, R.id.divider_confirm_password, "field 'dividerConfirmPassword'");
        target.warningview = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningview'", WarningView.class);
    }

    @Override
    public void unbind() {
        SetNewPasswordActivity target = this.target;
        // A second unbind call throws instead of clearing fields that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFinish = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.tvConfirmPassword = null;
        target.btnSetPassword = null;
        target.dividerPassword = null;
        target.dividerConfirmPassword = null;
        target.warningview = null;
    }
}
