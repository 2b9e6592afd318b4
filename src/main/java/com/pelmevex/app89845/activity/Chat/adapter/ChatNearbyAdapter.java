/*
 * Shows a list of JSON strings, each parsed again on every bind, followed by one footer row that
 * is always present. The item count is therefore one more than the number of users. The owner
 * appends pages with addData, empties the list with clear, and moves the footer between states
 * with setFooterState, which redraws only the last row.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.NearbyActivity;
import com.pelmevex.app89845.fragment.pai.click.UserHomeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The people nearby, one text row each (name and distance; a tap opens their page), and a footer last:
 * 5 loading, 7 no more, 8 failed (a tap on it asks NearbyActivity's handler to load again).
 */
public class ChatNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    /**
     * Each entry is the text of a JSON object with username, distance and uid fields.
     */
    private final List<String> users = new ArrayList<>();
    /**
     * Starts at 5 (loading), so the footer shows its spinner before the first page arrives.
     */
    private int footerState = 5;

    public ChatNearbyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    public void addData(List<String> data) {
        users.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is the last position, because the count is users plus one.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 users the count is 4, so position 3 is the footer (type 1) and
        // positions 0 to 2 are users (type 0).
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return users.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which the bind below casts to.
        int layout = viewType == 0 ? android.R.layout.simple_list_item_1 : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == 0) {
            // Parsed again on every bind; the list keeps only strings.
            com.alibaba.fastjson.JSONObject user = com.alibaba.fastjson.JSON.parseObject(users.get(position));
            ((TextView) view).setText(user.getString("username") + "  " + user.getString("distance") + "m");
            view.setOnClickListener(new UserHomeClickListener(context, user.getIntValue("uid")));
            return;
        }
        // Each known state shows exactly one of the three footer views. Any other value hides all
        // three.
        view.findViewById(R.id.pro_footer).setVisibility(footerState == 5 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 7 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_footer_again).setVisibility(footerState == 8 ? View.VISIBLE : View.GONE);
        // The listener is set in every state, but its view is visible only in state 8.
        view.findViewById(R.id.tv_footer_again).setOnClickListener(v -> handler.sendEmptyMessage(NearbyActivity.FootView_GET_DATA_AGAIN));
    }
}
