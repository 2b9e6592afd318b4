// Stand-in for Easemob's chat manager: conversations and messages kept on this machine. Sending stores
// the message in its conversation and marks it delivered; receiveMessages is how incoming messages
// reach a conversation (unread) and the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps all conversations in an in-memory map, so nothing survives the process and
 * loadAllConversations has nothing to load, unlike the SDK, which keeps them in a local database.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are always loaded here: they live in memory. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation c = conversations.remove(id);
        if (c != null && deleteMessages) {
            c.clearAllMessages();
        }
        return c != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public synchronized int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** The message was changed in place; true when it is one of the kept messages. */
    public boolean updateMessage(EMMessage message) {
        boolean kept = getMessage(message.getMsgId()) != null;
        if (kept) {
            for (EMMessageListener l : listeners) {
                l.onMessageChanged(message, null);
            }
        }
        return kept;
    }

    public void sendMessage(EMMessage message) {
        if (message.getTo() == null || message.getBody() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.getMessageStatusCallback() != null) {
                message.getMessageStatusCallback().onError(EMError.MESSAGE_INVALID, "a message needs a receiver and a body");
            }
            return;
        }
        // Finishes at once on the calling thread, with no server: the status goes from INPROGRESS
        // to SUCCESS, delivered is set, and the callback and delivered listeners all run before
        // the call returns, whereas the SDK sends over the network and reports later.
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationOf(message).insertMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setDelivered(true);
        if (message.getMessageStatusCallback() != null) {
            message.getMessageStatusCallback().onSuccess();
        }
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener l : listeners) {
            l.onMessageDelivered(delivered);
        }
    }

    /** Incoming messages: each goes into its conversation; listeners hear of chat and command messages. */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> chat = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : messages) {
            if (m.getType() == EMMessage.Type.CMD) {
                cmd.add(m);
            } else {
                conversationOf(m).insertMessage(m);
                chat.add(m);
            }
        }
        for (EMMessageListener l : listeners) {
            if (!chat.isEmpty()) {
                l.onMessageReceived(chat);
            }
            if (!cmd.isEmpty()) {
                l.onCmdMessageReceived(cmd);
            }
        }
    }

    private EMConversation conversationOf(EMMessage m) {
        return getConversation(m.conversationId(), m.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
