/*
 * Confirm-button handler for a PaiPublishTask cancel dialog. It stops each file upload the task
 * lists, cancels the task, and then closes the dialog. Because it extends NoDoubleClickListener,
 * clicks arrive through onNoDoubleClick.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import listener.NoDoubleClickListener;

import upload.FileUploadTask;

class PaiCancelConfirmListener extends NoDoubleClickListener {
    private final PaiTaskCancelClickListener parent;
    private final Custom2btnDialog dialog;

    public PaiCancelConfirmListener(PaiTaskCancelClickListener parent, Custom2btnDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onNoDoubleClick(View v) {
        for (FileUploadTask uploadTask : parent.task.getFileUploadTasks()) {
            uploadTask.stop();
        }
        parent.task.cancel();
        dialog.dismiss();
    }
}
