/*
 * Row click handler for a form publish task. It opens UploadFileDetailActivity through
 * naveToActivity, passing the adapter's context and this task.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.pelmevex.app89845.activity.My.UploadFileDetailActivity;

import upload.FormPublishTask;

class FormTaskDetailClickListener implements View.OnClickListener {
    private final UploadingTaskAdapter adapter;
    private final FormPublishTask task;

    public FormTaskDetailClickListener(UploadingTaskAdapter adapter, FormPublishTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        UploadFileDetailActivity.naveToActivity(adapter.getAdapterContext(), task);
    }
}
