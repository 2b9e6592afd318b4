/*
 * Shows a thread list with one footer row at the end, used for the hot and latest lists. Threads
 * are appended with addData or dropped with clear, and the footer state is set from outside;
 * setFooterState redraws only the footer. A tap on a thread opens PostActivity with its tid. A tap
 * on a failed footer sends message 1 to the handler given at construction.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.forum.ResultForumPlateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The threads of the hot and latest lists (24 hours, latest published, latest replied): subject,
 * author and views, a tap opens the thread; a footer shows the paging state (1 loading, 2 no more,
 * 3 failed: a tap sends message 1 to the handler to reload, 4 more to come).
 */
public class ForumHomePlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final Handler handler;
    private final List<ResultForumPlateEntity.ForumPlateEntity> items = new ArrayList<>();
    /**
     * Starts at 1, so a new adapter shows loading in its footer.
     */
    private int footerState = 1;

    public ForumHomePlateAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Before a reload from the top: the footer shows loading again. */
    public void reset() {
        // Leaves the threads in place; clear is the call that empties them.
        setFooterState(1);
    }

    public void addData(List<ResultForumPlateEntity.ForumPlateEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last row, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of threads: an empty list still has the footer at
        // position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Full width, so a tap anywhere across a row lands on it.
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new TextView(context));
        // Footer rows get one TextView and thread rows get two. Binding reads the second only for
        // threads, and the view type keeps a footer holder from being bound as a thread.
        if (viewType != TYPE_FOOTER) {
            row.addView(new TextView(context));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView first = (TextView) row.getChildAt(0);
        if (getItemViewType(position) == TYPE_FOOTER) {
            // State 4, or any state not listed, leaves the text empty.
            first.setText(footerState == 1 ? "加载中..." : footerState == 2 ? "没有更多了" : footerState == 3 ? "加载失败，点击重试" : "");
            // Cleared in every state but 3, so a footer bound again after a failure stops sending
            // reloads.
            row.setOnClickListener(footerState != 3 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
            return;
        }
        final ResultForumPlateEntity.ForumPlateEntity item = items.get(position);
        first.setText(item.getSubject());
        ((TextView) row.getChildAt(1)).setText(item.getAuthor() + "  " + item.getHits());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                // The tid goes as a string extra.
                intent.putExtra("tid", item.getTid() + "");
                context.startActivity(intent);
            }
        });
    }
}
