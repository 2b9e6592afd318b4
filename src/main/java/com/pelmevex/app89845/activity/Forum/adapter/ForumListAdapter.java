/*
 * Lays out one tab's thread list as up to three kinds of rows in a fixed order: an optional single
 * row holding the topped threads in a nested list, then one row per thread, then a footer that is
 * always last. toppedRows() is the shared offset: it is 1 once addToppedData has built the topped
 * adapter and 0 otherwise, and getItemCount, getItemViewType and onBindViewHolder all shift
 * positions by it. The owner adds pages through addData, resets with clearData and reports loading
 * through setFooterState, while the footer's retry tap asks the owner, through its handler, to
 * load again.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity.DataEntity.ThreadEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;

import java.util.List;

/**
 * The thread list of one tab of ForumListActivity (0 latest reply, 1 latest publish, 2 hot): the
 * board's topped threads in one row (ForumTopListAdapter, folded past the top limit), the threads,
 * and a footer (1 loading, 2 no more, 3 failed: a tap sends message 1 to the owner's handler).
 */
public class ForumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; TYPE_FOOTER is picked by position alone, so it does not depend on whether topped
     * rows or threads exist.
     */
    private static final int TYPE_TOPPED = 0;
    private static final int TYPE_THREAD = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<ThreadEntity> threads;
    private final Handler handler;
    private final int tab;
    /**
     * Null until addToppedData parses at least one topped thread; its presence alone makes the
     * topped row exist.
     */
    private ForumTopListAdapter toppedAdapter;
    /**
     * Starts at 1 so a freshly shown list shows the spinner before the first page arrives.
     */
    private int footerState = 1;

    public ForumListAdapter(Context context, List<ThreadEntity> threads, Handler handler, int tab) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.threads = threads;
        this.handler = handler;
        this.tab = tab;
    }

    /**
     * Empties the shared thread list and drops the topped row, leaving only the footer (a count of
     * 1) until data is added again.
     */
    public void clearData() {
        threads.clear();
        toppedAdapter = null;
        notifyDataSetChanged();
    }

    /** topped: the answer's topped threads as JSON; topLimit: how many show before the fold. */
    public void addToppedData(String topped, String topLimit) {
        // A blank answer and an empty JSON array are treated alike: nothing is built and any
        // existing topped row stays as it was.
        List<ForumListActivityEntity.DataEntity.Topped> items = StringUtils.isEmpty(topped) ? null
                : JSON.parseArray(topped, ForumListActivityEntity.DataEntity.Topped.class);
        if (items == null || items.isEmpty()) {
            return;
        }
        int limit;
        try {
            limit = Integer.parseInt(topLimit);
        } catch (NumberFormatException e) {
            // A limit that is not a number shows every topped thread; for example "abc" with 5
            // items gives a limit of 5.
            limit = items.size();
        }
        toppedAdapter = new ForumTopListAdapter(context);
        toppedAdapter.addTopped(items, limit);
        // A full refresh rather than an insert, since the topped row may newly appear at position
        // 0 and shift every other row.
        notifyDataSetChanged();
    }

    public void addData(List<ThreadEntity> more) {
        if (more != null && !more.isEmpty()) {
            // The footer's current position, which is exactly where the first new thread goes;
            // e.g. with a topped row and 10 threads the count is 12, so the new threads start at
            // 11 and the footer moves down after them.
            int start = getItemCount() - 1;
            threads.addAll(more);
            notifyItemRangeInserted(start, more.size());
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    private int toppedRows() {
        return toppedAdapter == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return toppedRows() + threads.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so that with no topped row and no threads, position 0 is still the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return position < toppedRows() ? TYPE_TOPPED : TYPE_THREAD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOPPED) {
            RecyclerView topped = new RecyclerView(context);
            topped.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Vertical manager for the nested list; its adapter is attached at bind time, so a
            // rebuilt topped adapter reaches the view on the next bind.
            topped.setLayoutManager(new LinearLayoutManager(context));
            // Empty anonymous holders: every view lookup happens in onBindViewHolder through
            // itemView.
            return new RecyclerView.ViewHolder(topped) {
            };
        }
        if (viewType == TYPE_THREAD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_forum_48hot, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_footer, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_TOPPED:
                ((RecyclerView) view).setAdapter(toppedAdapter);
                break;
            case TYPE_THREAD:
                // Removes the topped offset: with a topped row, position 1 maps to threads.get(0);
                // without it, position 0 does.
                bindThread(view, threads.get(position - toppedRows()));
                break;
            default:
                // Exactly one of the three footer views is visible for states 1, 2 and 3; any
                // other state hides all three.
                view.findViewById(R.id.pro_footer).setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
                View again = view.findViewById(R.id.tv_footer_again);
                again.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
                again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back to state 1 hides the retry text before the owner is asked, so
                        // it cannot be tapped again while the spinner shows.
                        setFooterState(1);
                        handler.sendEmptyMessage(1);
                    }
                });
        }
    }

    private void bindThread(View view, final ThreadEntity thread) {
        ImageUtils.loadImage(context, (SimpleDraweeView) view.findViewById(R.id.sdv_head), thread.getIcon() + "");
        ((TextView) view.findViewById(R.id.tv_name)).setText(thread.getAuthor() + "");
        ((TextView) view.findViewById(R.id.tv_forum)).setText(thread.getFname() + "");
        ((TextView) view.findViewById(R.id.tv_content)).setText(thread.getSubject() + "");
        ((TextView) view.findViewById(R.id.tv_look_num)).setText(thread.getHits() + "人浏览");
        ((TextView) view.findViewById(R.id.tv_reply_num)).setText(thread.getReplies() + "人更贴");
        // the latest-reply tab dates a thread by its last reply, the others by its post
        ((TextView) view.findViewById(R.id.tv_time)).setText((tab == 0 ? thread.getLastdate() : thread.getPostdate()) + "");
        // A null image list counts as none, which hides the whole photo strip.
        int images = thread.getImgs() == null ? 0 : thread.getImgs().size();
        view.findViewById(R.id.ll_photo).setVisibility(images == 0 ? View.GONE : View.VISIBLE);
        int[] photos = {R.id.sdv_one, R.id.sdv_two, R.id.sdv_three};
        for (int i = 0; i < photos.length; i++) {
            SimpleDraweeView photo = view.findViewById(photos[i]);
            // At most three pictures are shown; unused slots are INVISIBLE rather than GONE, so
            // they still take their space and the filled ones keep their place.
            photo.setVisibility(i < images ? View.VISIBLE : View.INVISIBLE);
            if (i < images) {
                ImageUtils.loadImage(context, photo, thread.getImgs().get(i).getAttachurl());
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                // The thread id travels as a string extra named "tid".
                intent.putExtra("tid", thread.getTid() + "");
                context.startActivity(intent);
            }
        });
    }
}
