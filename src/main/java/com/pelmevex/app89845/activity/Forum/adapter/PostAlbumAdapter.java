/*
 * Shows local image files as square thumbnails; setImages copies the paths into the adapter's own
 * list and clearImages empties it, each followed by a full refresh.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The photos picked for a quick reply on a thread's page, one square thumbnail each. */
public class PostAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> images = new ArrayList<>();

    public PostAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list; null just clears it, and later changes to the caller's list show
     * nothing until this is called again.
     */
    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void clearImages() {
        images.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // A quarter of the screen width per side, e.g. 270 by 270 px on a 1080 px wide screen.
        int size = context.getResources().getDisplayMetrics().widthPixels / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageURI(Uri.fromFile(new File(images.get(position))));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
