/*
 * Keeps the viewing history entries in its own list and shows each as a title over a reply count.
 * A tap opens PostActivity with the entry's side id as "tid". Entries are stored models, so
 * deleteItem and clearData remove them both from the screen and from the database. addData appends
 * pages rather than replacing the list.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The view history list: one row per thread read (title, replies); a tap opens the thread again,
 * a swipe or "clear" also deletes the saved rows.
 */
public class ViewHistoryAdapter extends RecyclerView.Adapter<ViewHistoryAdapter.Holder> {

    private final Context context;
    private final List<ViewHistoryItemEntity> items = new ArrayList<>();

    public ViewHistoryAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<ViewHistoryItemEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, including -1, return without change, so a stale position cannot
     * throw.
     */
    public void deleteItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Removes the entry from the list, deletes its stored row through the model's own delete,
        // then animates only that row away.
        items.remove(position).delete();
        notifyItemRemoved(position);
    }

    public void clearData() {
        // Deletes every stored entry whose uid matches the current session, not just the loaded
        // ones, before clearing the in-memory list.
        new Delete().from(ViewHistoryItemEntity.class).where("uid=?", UserSession.getInstance().getUid()).execute();
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ViewHistoryItemEntity item = items.get(position);
        holder.title.setText(item.getContent());
        // A count of 5 shows as "5回复".
        holder.replies.setText(item.getNum_replay() + "回复");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", item.getSide_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, replies;

        /**
         * Builds the row's two text views once per holder, so binding only sets their text; the
         * title is 16 sp and sits above the replies at 12 sp.
         */
        Holder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            title.setTextSize(16);
            replies = new TextView(row.getContext());
            replies.setTextSize(12);
            row.addView(title);
            row.addView(replies);
        }
    }
}
