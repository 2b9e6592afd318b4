/*
 * Runnable posted one second after progress reaches 100. It hides the original-image bar of the
 * page whose download finished.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.view.View;

public class HideProgressTask implements Runnable {
    public final DownloadCallback callback;

    public HideProgressTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.layout.setVisibility(View.GONE);
    }
}
