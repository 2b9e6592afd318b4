/*
 * Dismiss-button handler for the old forum task cancel dialog. It only closes the dialog; the task
 * and its uploads keep their state.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

class OldCancelDismissListener implements View.OnClickListener {
    private final OldTaskCancelClickListener parent;
    private final Custom2btnDialog dialog;

    public OldCancelDismissListener(OldTaskCancelClickListener parent, Custom2btnDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
