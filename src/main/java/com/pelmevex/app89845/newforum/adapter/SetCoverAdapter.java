/*
 * Shows the post's pictures as fixed-size squares and keeps a caller-supplied list of picked
 * covers in step with taps. The picked list is the very object passed to the constructor, so every
 * add, removal and trim also changes the caller's list. Each tap and each style switch ends in
 * trim, which drops the earliest picks beyond the style's limit and tells the listener, followed
 * by a full rebind.
 */
package com.pelmevex.app89845.newforum.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.newforum.entity.CoverStyle;
import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

import image.ImageLoader;

/**
 * The post's pictures offered as its cover: a tap picks or drops one, as many as the cover style
 * takes (none, one, three, or the one video), the oldest pick giving way when the style is full.
 */
public class SetCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the picked cover pictures after each change. */
    public interface SelectImagesChangeListener {
        void onChange(List<CommonAttachEntity> selected);
    }

    private final List<CommonAttachEntity> data;
    private final List<CommonAttachEntity> selected;
    private int style;
    private SelectImagesChangeListener listener;

    public SetCoverAdapter(List<CommonAttachEntity> data, int style, List<CommonAttachEntity> selected) {
        this.data = data;
        this.style = style;
        this.selected = selected;
    }

    public void setChangeListener(SelectImagesChangeListener listener) {
        this.listener = listener;
    }

    public void setChooseStyle(int style) {
        this.style = style;
        trim();
        notifyDataSetChanged();
    }

    private int max() {
        // The three-image style allows 3 picks, the no-image style 0 and any other value 1, so
        // switching to the no-image style empties the picks.
        return style == CoverStyle.THREEIMAGE ? 3 : style == CoverStyle.NOIMAGE ? 0 : 1;
    }

    private void trim() {
        while (selected.size() > max()) {
            // Index 0 is the earliest pick: with a limit of 3 and picks [A, B, C], tapping D first
            // gives [A, B, C, D], then A is dropped to leave [B, C, D].
            selected.remove(0);
        }
        // Runs even when nothing was removed, so the listener hears about every tap and every
        // style switch.
        if (listener != null) {
            listener.onChange(selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (parent.getResources().getDisplayMetrics().density * 80);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommonAttachEntity attach = data.get(position);
        ImageView image = (ImageView) holder.itemView;
        // Attachments of type 0 load their full URL and all other types load their thumbnail.
        ImageLoader.INSTANCE.loadImage(image, attach.getType() == 0 ? attach.getUrl() : attach.getThumb_url());
        // A 3 dp padding over the coloured background leaves a frame around picked pictures;
        // contains relies on the entity's equals.
        int pad = selected.contains(attach) ? (int) (image.getResources().getDisplayMetrics().density * 3) : 0;
        image.setPadding(pad, pad, pad, pad);
        image.setBackgroundColor(selected.contains(attach) ? Color.rgb(0x2c, 0x8b, 0xf0) : Color.TRANSPARENT);
        image.setOnClickListener(v -> {
            // A tap drops the picture if it was picked, otherwise appends it as the newest pick.
            if (!selected.remove(attach)) {
                selected.add(attach);
            }
            trim();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
