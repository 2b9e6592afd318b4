/*
 * Row click handler for a PaiPublishTask. It opens UploadFileDetailActivity through naveToActivity
 * with the adapter's context and this task.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.pelmevex.app89845.activity.My.UploadFileDetailActivity;
import com.pelmevex.app89845.entity.pai.PaiPublishTask;

class PaiTaskDetailClickListener implements View.OnClickListener {
    private final UploadingTaskAdapter adapter;
    private final PaiPublishTask task;

    public PaiTaskDetailClickListener(UploadingTaskAdapter adapter, PaiPublishTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        UploadFileDetailActivity.naveToActivity(adapter.getAdapterContext(), task);
    }
}
