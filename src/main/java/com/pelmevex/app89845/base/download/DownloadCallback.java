package com.pelmevex.app89845.base.download;

import okhttp3.Call;

/** Hears a download: its request, its progress, and the saved file's path or the failure. */
public abstract class DownloadCallback {

    protected void onRequest(Call call) {
    }

    protected void onProgress(long progress, long countLength, boolean done) {
    }

    protected abstract void onSuccess(String filePath);

    protected abstract void onFailure(String reason);
}
