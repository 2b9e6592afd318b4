package com.pelmevex.app89845.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.base.BaseActivity;

import upload.FileUploadTask;
import upload.PublishTask;
import upload.PublishTaskManager;

/**
 * The files of one publish task in the upload queue (PublishUploadingFragment's row tap): a line per
 * file with its bytes sent of its size. The task is found by its place in PublishTaskManager's list.
 */
public class UploadFileDetailActivity extends BaseActivity {

    public static void naveToActivity(Context context, PublishTask task) {
        Intent intent = new Intent(context, UploadFileDetailActivity.class);
        intent.putExtra("task_index", PublishTaskManager.getInstance().taskList.indexOf(task));
        context.startActivity(intent);
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        int index = getIntent().getIntExtra("task_index", -1);
        if (index < 0 || index >= PublishTaskManager.getInstance().taskList.size()) {
            finish();
            return;
        }
        for (FileUploadTask file : PublishTaskManager.getInstance().taskList.get(index).getFileUploadTasks()) {
            TextView row = new TextView(this);
            row.setText(file.done + "/" + file.total);
            list.addView(row);
        }
    }
}
