package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app89845.entity.chat.ChatMessageEntity;

import java.util.List;

/** Notices of likes on my posts: the same rows as the comment notices. */
public class MessageLikeAdapter extends MessageCommentAdapter {

    public MessageLikeAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        super(context, messages, handler);
    }
}
