/*
 * Shows the image chosen for one classification option, or a placeholder cell that opens the photo
 * picker. The paths list starts with the "ADD" marker. setPaths replaces the list with the given
 * paths, and the delete icon resets it to the marker alone. Tapping the marker cell starts
 * PhotoActivity for one photo tagged with optionId. The result goes to the hosting activity under
 * ForumPublishActivity.REQUEST_CODE_CLASSIFY_PHOTO.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds local file paths or the "ADD" marker, one cell per entry.
     */
    private List<String> paths;
    private Activity activity;
    /**
     * Passed to PhotoActivity as the OPTION_ID extra.
     */
    private int optionId;

    public ImageSelectAdapter(Activity activity, int optionId) {
        this.activity = activity;
        paths = new ArrayList<>();
        this.context = activity;
        this.activity = activity;
        // "ADD" marks the placeholder cell that opens the photo picker
        paths.add("ADD");
        this.optionId = optionId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_classify_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        final String path = paths.get(position);
        if ("ADD".equals(path)) {
            String url = "res://" + context.getPackageName() + "/2131493136";
            ImageUtils2.loadResizedImage(imageViewHolder.imageView, url, 150, 150);
            imageViewHolder.deleteIcon.setVisibility(View.GONE);
        } else {
            imageViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            ImageUtils2.loadResizedImage(imageViewHolder.imageView, "file://" + path, 200, 200);
        }
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the marker cell reacts to taps on the image; tapping a chosen photo does
                // nothing.
                if ("ADD".equals(path)) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // Asks the picker for a single photo.
                    intent.putExtra("PHOTO_NUM", 1);
                    intent.putExtra("OPTION_ID", optionId);
                    activity.startActivityForResult(intent, ForumPublishActivity.REQUEST_CODE_CLASSIFY_PHOTO);
                }
            }
        });
        imageViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting from any cell drops every path and restores the single marker cell.
                paths.clear();
                paths.add("ADD");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Copies the given paths into the adapter's own list, which replaces the marker; the caller's
     * list is not kept.
     */
    public void setPaths(List<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        SimpleDraweeView deleteIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            deleteIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_pic_del);
        }
    }
}
