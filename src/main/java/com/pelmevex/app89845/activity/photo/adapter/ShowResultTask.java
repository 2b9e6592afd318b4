/*
 * Runnable posted when a download succeeds. Unless the adapter's activity is destroyed, it marks
 * the entity done and shows the downloaded file in that page's PhotoImageView. The destroyed check
 * keeps it from touching a closed screen.
 */
package com.pelmevex.app89845.activity.photo.adapter;

public class ShowResultTask implements Runnable {
    public final DownloadCallback callback;
    public final String path;

    public ShowResultTask(DownloadCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        if (!PhotoSeeAndSaveChatAdapter.getActivity(callback.clickListener.adapter).isDestroyed()) {
            callback.clickListener.entity.state = 2;
            callback.clickListener.imageView.displayImage(path, false);
        }
    }
}
