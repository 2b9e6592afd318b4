/*
 * Shows a list of message notices followed by one footer row whose visible child follows
 * footerState. The list passed to the constructor is kept as is, so the caller and the adapter
 * share it. addData, clearData and the subclasses for mentions and likes all work on that same
 * list. The screen drives paging by calling setFooterState and addData, and a tap on the footer in
 * the retry state posts message 1103 to the screen's handler.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.chat.ChatMessageEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.List;

/**
 * Notices of comments on my posts, newest first: who, what and when; a tap opens that user's page.
 * The footer row shows 1103 loading, 1104 more, 1105 no more or 1106 retry, which asks the
 * screen's handler for 1103.
 */
public class MessageCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is the caller's list itself, so edits made on either side show up after the next
     * notify.
     */
    private final List<ChatMessageEntity.ChatMessageData> messages;
    private final Handler handler;
    private int footerState = 1103;

    public MessageCommentAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
    }

    public List<ChatMessageEntity.ChatMessageData> getDataList() {
        return messages;
    }

    /** The id of the last (oldest) notice shown: clearing removes it and every newer one. */
    public int getLastMessageId() {
        // Returns 0 when nothing is loaded.
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
    }

    /**
     * Appends to the end, after the notices already shown.
     */
    public void addData(List<ChatMessageEntity.ChatMessageData> data) {
        messages.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the footer, always at the last position, is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the footer, so an empty list still shows it.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1204 marks a notice row; the single position past the notices is the footer.
        return position < messages.size() ? 1204 : 1203;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1204 ? R.layout.item_chat_friend : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position < messages.size()) {
            final ChatMessageEntity.ChatMessageData message = messages.get(position);
            ImageUtils.loadImage(context, (SimpleDraweeView) view.findViewById(R.id.smv_header), "" + message.getAvatar());
            ((TextView) view.findViewById(R.id.tv_name)).setText(message.getUsername());
            ((TextView) view.findViewById(R.id.tv_content)).setText(message.getContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(message.getCreated_at());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is sent as a String extra.
                    context.startActivity(new Intent(context, PersonHomeActivity.class).putExtra("uid", String.valueOf(message.getUser_id())));
                }
            });
            return;
        }
        int[] ids = {R.id.pro_footer, R.id.tv_footer_loadmore, R.id.tv_footer_nomore, R.id.tv_footer_again};
        for (int i = 0; i < ids.length; i++) {
            // Child i is visible only when footerState is 1103 + i: 1103 shows the progress bar,
            // 1104 load more, 1105 no more and 1106 retry.
            view.findViewById(ids[i]).setVisibility(footerState == 1103 + i ? View.VISIBLE : View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole footer is clickable, but a tap does something only in the retry state.
                if (footerState == 1106) {
                    handler.sendEmptyMessage(1103);
                }
            }
        });
    }
}
