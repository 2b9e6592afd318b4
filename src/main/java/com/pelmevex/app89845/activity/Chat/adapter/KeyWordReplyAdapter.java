/*
 * Holds a private copy of keyword entries that setData replaces wholesale, and shows each entry's
 * keyword text in one row. Each bound row captures its keyword string, and a tap passes that
 * string to whatever listener is set when the tap happens.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;

import java.util.ArrayList;
import java.util.List;

/** The keywords of a service account's reply bubble; a tapped keyword goes to the click listener. */
public class KeyWordReplyAdapter extends RecyclerView.Adapter<KeyWordReplyAdapter.Holder> {

    /**
     * Receives the keyword text of the tapped row, not the entity or its position.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    private final Context context;
    private final List<KeyWordReplyEntity> data = new ArrayList<>();
    private OnKeywordClickListener listener;

    public KeyWordReplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears, then copies the given entries into the adapter's own list, so later changes to the
     * caller's list are not seen; every row is then rebound.
     */
    public void setData(List<KeyWordReplyEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * May be called before or after rows are bound, because the click handler reads this field
     * only when a tap happens.
     */
    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_keyword_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Read once here, so the click reports the text shown at bind time.
        final String keyword = data.get(position).getKeyword();
        holder.keyword.setText(keyword);
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap is ignored.
            if (listener != null) listener.onKeywordClick(keyword);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView keyword;

        Holder(View itemView) {
            super(itemView);
            keyword = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
