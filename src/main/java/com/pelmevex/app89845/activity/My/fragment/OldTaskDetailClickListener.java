/*
 * Row click handler for an OldPublishForumTask. It opens UploadFileDetailActivity through
 * naveToActivity with the adapter's context and this task.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import com.pelmevex.app89845.activity.My.UploadFileDetailActivity;
import com.pelmevex.app89845.entity.forum.OldPublishForumTask;

class OldTaskDetailClickListener implements View.OnClickListener {
    private final UploadingTaskAdapter adapter;
    private final OldPublishForumTask task;

    public OldTaskDetailClickListener(UploadingTaskAdapter adapter, OldPublishForumTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        UploadFileDetailActivity.naveToActivity(adapter.getAdapterContext(), task);
    }
}
