/*
 * Dismiss-button handler for the form task cancel dialog. It only closes the dialog; the task and
 * its uploads are not touched.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

class FormCancelDismissListener implements View.OnClickListener {
    private final FormTaskCancelClickListener parent;
    private final Custom2btnDialog dialog;

    public FormCancelDismissListener(FormTaskCancelClickListener parent, Custom2btnDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
