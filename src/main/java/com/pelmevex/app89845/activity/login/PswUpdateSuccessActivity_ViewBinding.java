/*
 * Assigns the two views of the password-update success screen to the activity's fields, and clears
 * them again on unbind.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;

public class PswUpdateSuccessActivity_ViewBinding implements Unbinder {
	private PswUpdateSuccessActivity target;

	public PswUpdateSuccessActivity_ViewBinding(PswUpdateSuccessActivity target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
		// or the view has the wrong class.
		target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
		target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", VariableStateButton.class);
	}

	@Override
	public void unbind() {
		PswUpdateSuccessActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing the target first makes any repeat unbind throw at the check above.
		this.target = null;

		target.rlFinish = null;
		target.btnConfirm = null;
	}
}
