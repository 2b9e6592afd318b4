/*
 * Shows a list of PhotoInfoEntity as a grid of square ImageViews, each loaded from its entity's
 * URL with Glide, and forwards taps to an optional listener with the item's current adapter
 * position.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;

import java.util.List;

/** The dating album's grid: one square picture a photo; a tap reports its position. */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The list is held by reference; the caller's later changes show once it notifies the adapter.
     */
    private final List<PhotoInfoEntity> photos;
    private OnItemClickListener listener;

    public PhotoGridAdapter(Context context, List<PhotoInfoEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both sides are a third of the parent's width, so a 1080px-wide list gives 360×360 cells;
        // a parent that is not laid out yet (width 0) gives 0×0 cells.
        image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() / 3, parent.getWidth() / 3));
        // ViewHolder is abstract, so an empty subclass wraps the ImageView, which onBindViewHolder
        // casts back from itemView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(photos.get(position).getUrl()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than the one bound, so it
                    // follows later inserts and removals; it can be RecyclerView.NO_POSITION (-1)
                    // while the item is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
