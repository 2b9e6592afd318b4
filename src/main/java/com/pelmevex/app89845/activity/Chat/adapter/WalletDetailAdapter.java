/*
 * Shows a list of wallet messages as plain text rows, followed by one footer row whose look
 * follows footerState. The list passed in is held and changed in place by clearData and addData,
 * each of which redraws every row, while setFooterState redraws only the last row. The footer's
 * retry text sets the footer back to 1103 and sends 1103 to the handler, which is how the owner
 * learns to fetch again.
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
import com.pelmevex.app89845.entity.chat.WalletEntity;

import java.util.List;

/**
 * WalletDetailActivity's wallet messages (the text and time of each), then the footer (type 1203): 1103
 * loading, 1104 more to come, 1105 no more, 1106 failed, whose tap sends 1103 to the handler.
 */
public class WalletDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The caller's list itself, not a copy; clearData and addData change it directly.
     */
    private final List<WalletEntity.WalletDetailData.WalletMessageData> messages;
    private final Handler handler;
    /**
     * Starts at 1103, so the first bind of the footer shows the progress bar.
     */
    private int footerState = 1103;

    public WalletDetailAdapter(Context context, List<WalletEntity.WalletDetailData.WalletMessageData> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
    }

    public void clearData() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void addData(List<WalletEntity.WalletDetailData.WalletMessageData> data) {
        messages.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The footer is always the last item, at index messages.size(), so only that row is redrawn.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows a single footer row.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position messages.size() is the footer; every lower position is a message row.
        return position == messages.size() ? 1203 : 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Message rows are bare TextViews built in code; only the footer comes from a layout.
        View view = viewType == 1203 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < messages.size()) {
            WalletEntity.WalletDetailData.WalletMessageData message = messages.get(position);
            ((TextView) item).setText(message.getContent() + "\n" + message.getTime());
            return;
        }
        // At most one of the three footer views is visible; for any other state, 1104 included,
        // all three are hidden.
        item.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind of the footer.
        item.findViewById(R.id.tv_footer_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer goes back to loading before the handler is told, so the spinner shows
                // while the owner fetches.
                setFooterState(1103);
                handler.sendEmptyMessage(1103);
            }
        });
    }
}
