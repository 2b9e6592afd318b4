/*
 * Click handler for a Pai task row's cancel control. Each click builds a new two-button dialog on
 * the adapter's context and colours its content and cancel text. It then wires the cancel button
 * to PaiCancelDismissListener and the OK button to PaiCancelConfirmListener.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiPublishTask;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

class PaiTaskCancelClickListener implements View.OnClickListener {
    private final UploadingTaskAdapter adapter;
    /**
     * Package-visible so PaiCancelConfirmListener can reach the task through its parent reference.
     */
    final PaiPublishTask task;

    public PaiTaskCancelClickListener(UploadingTaskAdapter adapter, PaiPublishTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        final Custom2btnDialog dialog = new Custom2btnDialog(adapter.getAdapterContext());
        dialog.showInfo("\u786e\u5b9a\u53d6\u6d88", "\u786e\u5b9a", "\u53d6\u6d88");
        dialog.getContentView().setTextColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.color_account_dialog_content));
        dialog.getCancelButton().setTextColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.color_account_dialog_confirm));
        dialog.getCancelButton().setOnClickListener(new PaiCancelDismissListener(this, dialog));
        dialog.getOkButton().setOnClickListener(new PaiCancelConfirmListener(this, dialog));
    }
}
