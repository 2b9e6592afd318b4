// Stand-in for com.qianfan.qfim.core.ConversationManager: the maker's IM conversations, kept in memory on this machine
// by chat id and type;
// a deleted message leaves its conversation.
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import java.util.HashMap;
import java.util.Map;

public class ConversationManager {
    public static final ConversationManager INSTANCE = new ConversationManager();
    private final Map<String, QfConversation> conversations = new HashMap<>();

    /** The conversation with this chat id and type, made empty on first use. */
    public synchronized QfConversation getConversation(String chatId, int chatType) {
        String key = chatType + ":" + chatId;
        QfConversation c = conversations.get(key);
        if (c == null) {
            c = new QfConversation(chatId, chatType);
            conversations.put(key, c);
        }
        return c;
    }

    /** Removes this very message from the conversation that holds it. */
    public synchronized void deleteMessage(QfMessage message) {
        for (QfConversation c : conversations.values()) {
            c.getMessageList().removeIf(m -> m == message);
        }
    }
}
