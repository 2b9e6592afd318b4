/*
 * Shows the classification types as rows inflated from item_select_type, each name in the row's
 * tv_content text. The list is the caller's own, and each tap reports the row's view and position
 * to the single registered listener.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;

import java.util.List;

/**
 * The classification types a post can be published under, one row each; a tap hands the row's
 * position to the listener.
 */
public class SortTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SortTypeEntity> sortTypes;
    private OnSortTypeClickListener listener;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public SortTypeAdapter(Context context, List<SortTypeEntity> sortTypes) {
        this.context = context;
        this.sortTypes = sortTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SortTypeViewHolder typeHolder = (SortTypeViewHolder) holder;
        typeHolder.nameText.setText(sortTypes.get(position).getName());
        typeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortTypes.size();
    }

    public void setOnSortTypeClickListener(OnSortTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSortTypeClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the name view found once per holder, so bind only sets its text.
     */
    static class SortTypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public SortTypeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
