/*
 * Shows the forum zones as plain text rows built in code, each styled by its own isSelected flag.
 * The list is owned here and replaced through clear and addData, each followed by a full refresh.
 * Nothing here changes a flag, so a new selection shows only after the flags are changed and the
 * list is refreshed.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.entity.forum.ResultAllForumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The left column of all forums (Forum_AllActivity): one row a zone, the selected one marked; a
 * tap sends the handler what 0 with the zone's index in arg1.
 */
public class ParentForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private final List<ResultAllForumEntity.DataEntity.ForumsEntity> forums = new ArrayList<>();

    public ParentForumAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clear() {
        forums.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity> list) {
        forums.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 14 dp turned into pixels with the screen density, e.g. 42 px at density 3; the cast
        // drops any fraction.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ResultAllForumEntity.DataEntity.ForumsEntity forum = forums.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(forum.getName());
        // The selected state is set as well, so state-based drawables on the row can follow the
        // flag; each bind sets both colours, so a recycled row never keeps another zone's look.
        row.setSelected(forum.getIsSelected());
        row.setBackgroundColor(forum.getIsSelected() ? Color.WHITE : Color.parseColor("#F2F2F2"));
        row.setTextColor(forum.getIsSelected() ? Color.parseColor("#0B84E3") : Color.parseColor("#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain(handler, 0);
                // Read at tap time, so the index matches the row's current place even if rows
                // moved since it was bound.
                message.arg1 = holder.getAdapterPosition();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }
}
