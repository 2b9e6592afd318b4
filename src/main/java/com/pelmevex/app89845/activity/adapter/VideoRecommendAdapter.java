/*
 * Builds each cell in code as a frame: a cover image fills it, and a text view of up to two lines
 * sits along its bottom. Binding loads the first attachment's thumbnail into the image through
 * ImageLoader, or clears the image when the video has none, then sets the content text. Children
 * are found by index, so the cover must stay child 0 and the text child 1. The list belongs to the
 * caller and is read on each bind and count.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;

import java.util.List;

import image.ImageLoader;

/** The grid of recommended videos: each cell its cover, three to a row, with its text over the cover's foot. */
public class VideoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Not copied; changes show only once the caller notifies the adapter.
     */
    private final List<PaiNewDetailEntity> videos;

    public VideoRecommendAdapter(Context context, List<PaiNewDetailEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Cell height is four thirds of a third of the screen width, in integer steps: at 1080 px
        // wide, width is 360 and height is 1440 / 3 = 480.
        int width = parent.getResources().getDisplayMetrics().widthPixels / 3;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 4 / 3));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.DKGRAY);
        cell.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setMaxLines(2);
        cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaiNewDetailEntity video = videos.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        // Null and empty attachments both take the clearing branch, so a recycled cell never keeps
        // the last video's cover.
        if (video.getAttaches() != null && !video.getAttaches().isEmpty()) {
            ImageLoader.INSTANCE.load((ImageView) cell.getChildAt(0), video.getAttaches().get(0).getThumb_url());
        } else {
            Glide.with(context).clear(cell.getChildAt(0));  // also stops a load still under way for the cell's last video
        }
        ((TextView) cell.getChildAt(1)).setText(video.getContent());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
