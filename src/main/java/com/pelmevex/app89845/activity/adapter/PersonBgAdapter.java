/*
 * Shows a fixed set of twelve cover images as rows of a RecyclerView and reports the index of a
 * tapped one. The reported index is the position in COVERS, so that array's order must match
 * whatever the listener's owner maps indexes to. The item count comes from the array's length.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app89845.R;

/**
 * The cover picker's grid: the twelve covers that PersonBgChangeActivity offers, in its order; a
 * tap hands the cover's index to the listener.
 */
public class PersonBgAdapter extends RecyclerView.Adapter<PersonBgAdapter.Holder> {

    public interface OnBgClickListener {
        void onBgClick(int position);
    }

    /**
     * Indexes 0 to 11 are what onBgClick reports, so reordering this array changes which cover
     * each index means.
     */
    private static final int[] COVERS = {R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3, R.mipmap.bg_webp_4,
            R.mipmap.bg_webp_5, R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8, R.mipmap.bg_webp_9,
            R.mipmap.bg_webp_10, R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};

    private final Context context;
    private OnBgClickListener listener;

    public PersonBgAdapter(Context context) {
        this.context = context;
    }

    public void setOnBgClickListener(OnBgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (120 * context.getResources().getDisplayMetrics().density)));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(COVERS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the holder's position at tap time rather than at bind time, so the
                    // index stays right if positions shift after binding. With no listener set,
                    // the tap does nothing.
                    listener.onBgClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return COVERS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
