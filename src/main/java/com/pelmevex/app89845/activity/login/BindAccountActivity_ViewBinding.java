/*
 * Connects the activity's eight view fields to views found by id under a given root view, and sets
 * them all back to null on unbind. The two divider views are looked up without a type, and the
 * other six are checked against their declared widget classes.
 */
package com.pelmevex.app89845.activity.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;

/**
 * 绑定账号
 */
public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
        this.target = target;

        // The divider views are only given background colours, so they are looked up as plain
        // View; the lookup still fails if the id is missing.
        target.v_edit_username = Utils.findRequiredView(source, R.id.v_edit_username, "field 'v_edit_username'");
        target.v_edit_password = Utils.findRequiredView(source, R.id.v_edit_password, "field 'v_edit_password'");
        // Typed lookups fail with an exception if the view is missing or is not of the stated
        // class.
        target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableStateButton.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        // Unbinding works once only; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity must not touch these views after unbind.
        target.v_edit_username = null;
        target.v_edit_password = null;
        target.edit_username = null;
        target.edit_password = null;
        target.btn_login = null;
        target.tv_forget = null;
        target.btn_finish = null;
        target.toolbar = null;
    }
}
