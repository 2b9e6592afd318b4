package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app89845.entity.chat.ChatMessageEntity;

import java.util.List;

/** Notices of posts that mention me: the same rows as the comment notices; clearing sends all their ids. */
public class MessageAtAdapter extends MessageCommentAdapter {

    public MessageAtAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        super(context, messages, handler);
    }

    public void clear() {
        clearData();
    }

    public String getAllIds() {
        StringBuilder ids = new StringBuilder();
        for (ChatMessageEntity.ChatMessageData message : getDataList()) {
            ids.append(ids.length() == 0 ? "" : ",").append(message.getId());
        }
        return ids.toString();
    }
}
