/*
 * Starts the download of a page's original image when its bar is tapped. It holds the adapter,
 * entity and views that DownloadCallback and its tasks later update. The file is written to the
 * adapter's getCachePath for big_src, the same path instantiateItem checks, so a finished download
 * is used the next time the page is built.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;

import download.PicDownloader;

public class DownloadClickListener implements View.OnClickListener {
    public final PhotoSeeAndSaveChatAdapter adapter;
    public final PhotoPreviewEntity entity;
    public final TextView statusText;
    public final RelativeLayout layout;
    public final PhotoImageView imageView;

    public DownloadClickListener(PhotoSeeAndSaveChatAdapter adapter, PhotoPreviewEntity entity, TextView statusText, RelativeLayout layout, PhotoImageView imageView) {
        this.adapter = adapter;
        this.entity = entity;
        this.statusText = statusText;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // state 0: original not downloaded yet, 1: downloading, 2: done
        if (entity.state == 0) {
            // Setting state to 1 before the download starts makes later taps do nothing while
            // state is not 0, so repeated taps do not start parallel downloads from this listener.
            entity.state = 1;
            statusText.setText("0%");
            String cachePath = adapter.getCachePath(entity.big_src);
            PicDownloader.INSTANCE.download(entity.big_src, cachePath, new DownloadCallback(this));
        }
    }
}
