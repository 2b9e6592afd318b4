/*
 * Holds only a nested view holder for conversation rows; the class itself has no other members.
 */
package com.pelmevex.app89845.fragment.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;

/**
 * The conversation list's rows (item_chatallhistoryfragment), which the signed-out list reuses.
 */
public class ChatAllHistoryFragmentAdapter {

    /**
     * Finds the avatar, name, message, time and unread views once, so binding a row reuses these
     * fields.
     */
    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView, messageView, timeView, unreadView;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            messageView = itemView.findViewById(R.id.message);
            timeView = itemView.findViewById(R.id.time);
            unreadView = itemView.findViewById(R.id.unread_msg_number);
        }
    }
}
