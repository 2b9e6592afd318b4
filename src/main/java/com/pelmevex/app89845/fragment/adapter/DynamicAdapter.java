/*
 * Lists a user's posts through a ListView adapter built over a list it is given and keeps, not a
 * copy. Rows come in a fixed order: an optional tip row, one row per post, then a footer row.
 * getItem maps a position back to a post and gives null for the tip and the footer, which getView
 * uses to tell the row kinds apart. The footer state is set from outside; a tap on a failed footer
 * switches it to loading and calls the load-more listener.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.my.ResultUserDynamicEntity;

import java.util.List;

/**
 * A user's posts on the user page: one row per post (date, text), a tip row on top when the
 * owner limits what others see, and a footer (1 loading, 2 no more, 3 failed: tap to retry).
 * A tap on a forum post (source 0) opens the thread.
 */
public class DynamicAdapter extends BaseAdapter {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    private final List<ResultUserDynamicEntity.UserDynamicEntity> data;
    private OnLoadMoreListener onLoadMoreListener;
    private String tipMessage;
    /**
     * Starts at 2, so a new adapter's footer reads as no more.
     */
    private int footerState = 2;

    public DynamicAdapter(Context context, List<ResultUserDynamicEntity.UserDynamicEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public List<ResultUserDynamicEntity.UserDynamicEntity> getData() {
        return data;
    }

    /**
     * Does not redraw; the tip appears on the next redraw.
     */
    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    private int tipRows() {
        return tipMessage == null || tipMessage.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Counts the tip, the posts and the footer. With a tip and 3 posts the count is 5:
        // position 0 is the tip, positions 1 to 3 are the posts at indexes 0 to 2, and position 4
        // is the footer.
        return tipRows() + data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts past the tip row. Positions before the first post or after the last give null.
        int i = position - tipRows();
        return i >= 0 && i < data.size() ? data.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call builds a new row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        row.addView(text);
        final ResultUserDynamicEntity.UserDynamicEntity item = (ResultUserDynamicEntity.UserDynamicEntity) getItem(position);
        if (position < tipRows()) {
            text.setText(tipMessage);
        } else if (item != null) {
            TextView date = new TextView(context);
            // The parts are joined as they come, with no zero padding.
            date.setText(item.getDate_year() + "-" + item.getDate_month() + "-" + item.getDate_day());
            row.addView(date, 0);
            text.setText(item.getContent());
            // Only posts with source 0 get a tap listener; other posts are not clickable.
            if (item.getSource() == 0) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PostActivity.class);
                        intent.putExtra("tid", "" + item.getTid());
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // State 1 shows loading, state 3 shows the failure text, and every other state, 2
            // included, shows no more.
            text.setText(footerState == 1 ? "正在加载..." : footerState == 3 ? "加载失败，点击重试" : "没有更多了");
            if (footerState == 3) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing and the footer stays in the
                        // failed state.
                        if (onLoadMoreListener != null) {
                            // Set before the call, so the redraw replaces the failed footer with a
                            // loading one. The loading footer has no tap listener, so a second tap
                            // can't start another load.
                            setFooterState(1);
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
        }
        return row;
    }
}
