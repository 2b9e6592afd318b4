/*
 * Shows a list of reply strings followed by one footer row whose look is driven by footerStatus.
 * The footer is always the last position, so the count is the reply count plus one; with no
 * replies, the footer is the only row. The screen sets the status through setFooterStatus, and
 * each change rebinds the whole list. The footer's retry text sends message 1 to the handler given
 * at construction.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's Pai replies, one text row each, and a footer last: 1 loading, 2 no more, 3 failed
 * (a tap on it sends message 1 to the handler to retry), otherwise hidden.
 */
public class PaiReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private final List<String> replies = new ArrayList<>();
    /**
     * Stays -1 until the screen sets it; any value outside 1 to 3 hides the footer row entirely.
     */
    private int footerStatus = -1;

    public PaiReplyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clearData() {
        replies.clear();
        notifyDataSetChanged();
    }

    public void addData(List<String> data) {
        replies.addAll(data);
        notifyDataSetChanged();
    }

    public int getFooterStatus() {
        return footerStatus;
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 replies the count is 4, so position 3 is the footer (type 1) and positions 0 to 2
        // are replies (type 0).
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return replies.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? android.R.layout.simple_list_item_1 : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == 0) {
            ((TextView) view).setText(replies.get(position));
            return;
        }
        // Every bind sets the outer view and all three children, so a recycled footer never keeps
        // the previous status's child visible.
        view.setVisibility(footerStatus >= 1 && footerStatus <= 3 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.pro_footer).setVisibility(footerStatus == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_footer_nomore).setVisibility(footerStatus == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_footer_again).setVisibility(footerStatus == 3 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_footer_again).setOnClickListener(v -> handler.sendEmptyMessage(1));
    }
}
