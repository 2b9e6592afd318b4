/*
 * Shows videos queued for upload. Each row has a local cover, a duration and one progress bar in
 * which compression fills the first half and upload the second. Callers set the list with
 * setVideos and then update each entry by id: markCompressing and updateCompressProgress put it in
 * state 1, markUploading and updateUploadProgress put it in state 2, and removeVideo drops it.
 * Each of these finds the entry through indexOfVideo and returns without change when the id is
 * absent; all of them except removeVideo redraw the whole list.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.video.VideoUploadStateEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setVideos replaces it with the caller's list.
     */
    private List<VideoUploadStateEntity> videos = new ArrayList<>();

    public UploadVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_video, parent, false);
        return new UploadVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UploadVideoViewHolder) {
            VideoUploadStateEntity video = videos.get(position);
            UploadVideoViewHolder uploadHolder = (UploadVideoViewHolder) holder;
            // The stored path is made into a file URI so the cover is read from local storage.
            uploadHolder.sdvCover.setImageURI(Uri.parse("file://" + video.getPath()));
            uploadHolder.tvDuration.setText(video.getDuration());
            // 1 压缩中, 2 上传中
            if (video.getState() == 1) {
                uploadHolder.tvState.setText("压缩中...");
                // Compression maps 0 to 1 onto 0 to 50, so 0.4 gives 20; any value above 1 is
                // capped at 50.
                uploadHolder.progressbar.setProgress(video.getCompressProgress() <= 1 ? (int) (video.getCompressProgress() * 50) : 50);
                uploadHolder.tvSize.setText("等待上传");
            } else if (video.getState() == 2) {
                uploadHolder.tvState.setText("上传中...");
                // Upload maps 0 to 1 onto 50 to 100, so 0.3 gives 65; any value above 1 shows 100.
                uploadHolder.progressbar.setProgress(video.getUploadProgress() <= 1 ? (int) (video.getUploadProgress() * 50 + 50) : 100);
                // Shows uploaded KB over total KB, both truncated: a 2048.7 file at 0.5 progress
                // shows 1024KB/2048KB.
                uploadHolder.tvSize.setText((int) (video.getFileSize() * video.getUploadProgress()) + "KB/" + (int) video.getFileSize() + "KB");
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Keeps the given list itself, so getVideos returns that same list along with the adapter's
     * later changes to it.
     */
    public void setVideos(List<VideoUploadStateEntity> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void markCompressing(long videoId) {
        int index = indexOfVideo(videoId);
        if(index < 0) return;
        videos.get(index).setState(1);
        notifyDataSetChanged();
    }

    /**
     * The size stored here is what the upload text multiplies by the upload progress.
     */
    public void markUploading(long videoId, double fileSize) {
        int index = indexOfVideo(videoId);
        if (index < 0) return;
        videos.get(index).setState(2);
        videos.get(index).setFileSize(fileSize);
        notifyDataSetChanged();
    }

    public void updateCompressProgress(long videoId, double progress) {
        int index = indexOfVideo(videoId);
        if (index < 0) return;
        // Setting state 1 here also lets a progress update switch an entry to compressing without
        // a separate markCompressing call.
        videos.get(index).setState(1);
        videos.get(index).setCompressProgress(progress);
        notifyDataSetChanged();

    }

    public void updateUploadProgress(long videoId, double progress) {
        int index = indexOfVideo(videoId);
        if (index < 0) return;
        // Setting state 2 here also lets a progress update switch an entry to uploading without a
        // separate markUploading call.
        videos.get(index).setState(2);
        videos.get(index).setUploadProgress(progress);
        notifyDataSetChanged();
    }

    public void removeVideo(long videoId) {
        int index = indexOfVideo(videoId);
        if (index < 0) return;
        videos.remove(index);
        // Only this method uses a targeted notification, so the other rows are not rebound.
        notifyItemRemoved(index);
    }

    public List<VideoUploadStateEntity> getVideos() {
        return videos;
    }

    /**
     * Scans the list in order and returns the first entry with a matching id, or -1 when none
     * matches.
     */
    public int indexOfVideo(long videoId) {
        for (int i = 0; i < videos.size(); i++) {
            if(videos.get(i).getId() == videoId) return i;
        }
        return -1;
    }


    class UploadVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_cover)
        SimpleDraweeView sdvCover;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.progressbar)
        ProgressBar progressbar;

        public UploadVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
