/*
 * Backs a RecyclerView of square thumbnails for SelectImageEntity paths. A border marks the
 * selected position, and an overlay covers entries whose isChoose() is false. A tap on a thumbnail
 * reports its position to an optional OnItemSelectListener. The owner moves the border with
 * setSelectedPosition and swaps data with setItems; both call notifyDataSetChanged, so every row
 * rebinds.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.photo.SelectImageEntity;

import imageloader.ImageLoader;
import imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenInfo;

public class PreviewPhoto_RecyclerView_Adapter extends RecyclerView.Adapter<PreviewPhoto_RecyclerView_Adapter.PhotoViewHolder> {
    public List<SelectImageEntity> items;
    public Context context;
    public OnItemSelectListener listener;
    /**
     * This starts at 0, so the first item shows the border until setSelectedPosition is called.
     */
    public int selectedPosition;

    public PreviewPhoto_RecyclerView_Adapter(Context context, List<SelectImageEntity> items) {
        this.context = context;
        // A null list becomes an empty one, and setItems ignores null, so items is never null
        // after construction.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public static OnItemSelectListener getListener(PreviewPhoto_RecyclerView_Adapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        String path = items.get(position).getPath();
        // Both states are set on every bind because holders are recycled. Setting only one branch
        // would carry a border or overlay over from an earlier row.
        if (selectedPosition == position) {
            PhotoViewHolder.getBorderView(holder).setVisibility(View.VISIBLE);
        } else {
            PhotoViewHolder.getBorderView(holder).setVisibility(View.GONE);
        }
        // The overlay is shown for entries not chosen, and its background drawable is reapplied on
        // each bind.
        if (!items.get(position).isChoose()) {
            PhotoViewHolder.getTopView(holder).setVisibility(View.VISIBLE);
            PhotoViewHolder.getTopView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.shape_previewphoto_adapter_item));
        } else {
            PhotoViewHolder.getTopView(holder).setVisibility(View.GONE);
        }
        // Thumbnails are requested at 200x200, with pictures_no as both placeholder and error
        // image.
        ImageLoader.INSTANCE.load(PhotoViewHolder.getImageView(holder), items.get(position).getPath(), ImageOptions.Companion
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .resize(200, 200).build());
        // The click captures the position from this bind, and a null listener ignores the tap.
        PhotoViewHolder.getImageView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.previewphoto_recyclerview_adapter_layout, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setItems(List<SelectImageEntity> items) {
        // A null argument is ignored, so the current list and rows stay as they are.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        // All rows rebind, not just the old and new selection, so the border leaves the previous
        // row too.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View topView;
        public View borderView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.simpleDraweeView);
            topView = itemView.findViewById(R.id.view_top);
            borderView = itemView.findViewById(R.id.view_biankuang);
            // Square thumbnail sized as a fraction of the screen width
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Width and height are both 14.4% of the screen width. On a 1080-pixel screen that is
            // 1080 * 0.144 = 155.52, truncated to 155.
            layoutParams.height = layoutParams.width = (int) (ScreenInfo.screenWidth * 0.144);
            // The overlay and border get the same params object as the image, so all three share
            // its square size.
            imageView.setLayoutParams(layoutParams);
            topView.setLayoutParams(layoutParams);
            borderView.setLayoutParams(layoutParams);
        }

        /**
         * These static getters let onBindViewHolder reach the holder's three views.
         */
        public static ImageView getImageView(PhotoViewHolder holder) {
            return holder.imageView;
        }

        public static View getBorderView(PhotoViewHolder holder) {
            return holder.borderView;
        }

        public static View getTopView(PhotoViewHolder holder) {
            return holder.topView;
        }
    }

}
