/*
 * Runnable posted after a failed download. Its run does nothing with the callback it holds.
 */
package com.pelmevex.app89845.activity.photo.adapter;

public class EmptyTask implements Runnable {
    public final DownloadCallback callback;

    public EmptyTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

    }
}
