/*
 * Turns PicDownloader events for one original-image download into updates of the tapped page's
 * entity and status label. Finished downloads are handed to MainThreadExecutor as ShowResultTask,
 * HideProgressTask or EmptyTask.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import androidx.annotation.NonNull;

import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.MainThreadExecutor;

import download.DownloadListener;

public class DownloadCallback implements DownloadListener {
    public final DownloadClickListener clickListener;

    public DownloadCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // At 100 the entity is marked done and the bar is hidden after 1000 ms. Any other value is
        // stored as text, e.g. 42 becomes "42%" in entity.progress, so a page rebuilt mid-download
        // can show it again.
        if (progress == 100) {
            clickListener.entity.state = 2;
            clickListener.statusText.setText("已完成");
            MainThreadExecutor.getInstance().postDelayed(new HideProgressTask(this), 1000);
        } else {
            String progressText = progress + "%";
            clickListener.entity.progress = progressText;
            clickListener.statusText.setText(progressText);
        }
    }

    @Override
    public void onSuccess(@NonNull String path) {
        // The saved file is displayed by posting ShowResultTask, which first checks that the
        // activity is still alive.
        MainThreadExecutor.getInstance().post(new ShowResultTask(this, path));
    }

    @Override
    public void onFailure(@NonNull String error) {
        LogUtil.error("PicDownloader............." + error);
        MainThreadExecutor.getInstance().post(new EmptyTask(this));
    }
}
