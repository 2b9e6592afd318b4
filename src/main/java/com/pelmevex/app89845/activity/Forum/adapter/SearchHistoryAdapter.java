/*
 * Shows the keywords as padded text rows built in code. The list is the caller's, shared by
 * reference; addItem and removeItem change it and announce only the affected row, and a tap hands
 * the row's entity to the registered listener.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.entity.forum.SearchHistoryItemEntity;

import java.util.List;

/**
 * The search screen's history: one row per keyword, newest first; a tap searches that keyword again.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHistoryClickListener {
        void OnClick(SearchHistoryItemEntity keyword);
    }

    private final Context context;
    private final List<SearchHistoryItemEntity> items;
    private OnHistoryClickListener listener;

    public SearchHistoryAdapter(Context context, List<SearchHistoryItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public void addItem(SearchHistoryItemEntity item) {
        // Put at index 0 so the newest keyword is the first row.
        items.add(0, item);
        notifyItemInserted(0);
    }

    public void removeItem(int position) {
        // An index at or past the end is ignored instead of throwing.
        if (position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entity captured here is what the tap reports, so it stays the one shown on this row
        // until the row is bound again.
        final SearchHistoryItemEntity item = items.get(position);
        ((TextView) holder.itemView).setText(item.getKeyword());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (listener != null) {
                    listener.OnClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
