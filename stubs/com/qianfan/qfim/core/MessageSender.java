// Stand-in for com.qianfan.qfim.core.MessageSender: sends IM messages by their type (1 text, 2 image, 3 voice, 4 video,
// 5 location). The maker's IM service is not reached here: a message gets an id and a send time, is marked sent
// (send status 2) and reported to its own send listener and to the callback.
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import java.util.UUID;

public class MessageSender {
    public interface MessageSendCallback extends ImClient.SendCallback {
    }

    public void sendType1Message(int chatType, QfMessage message, ImCore.MessageSendCallback callback) { send(chatType, message, callback); }

    public void sendType2Message(int chatType, QfMessage message, ImCore.MessageSendCallback callback) { send(chatType, message, callback); }

    public void sendType3Message(int chatType, QfMessage message, ImCore.MessageSendCallback callback) { send(chatType, message, callback); }

    public void sendType4Message(int chatType, QfMessage message, ImCore.MessageSendCallback callback) { send(chatType, message, callback); }

    public void sendType5Message(int chatType, QfMessage message, ImCore.MessageSendCallback callback) { send(chatType, message, callback); }

    private void send(int chatType, QfMessage message, ImCore.MessageSendCallback callback) {
        if (message.id == null) message.id = UUID.randomUUID().toString();
        if (message.send_time == 0) message.send_time = System.currentTimeMillis();
        message.chat_type = chatType;
        message.send_status = 2;
        QfMessage.MessageSendStatusListener listener = message.getMessageSendStatusListener();
        if (listener != null) {
            listener.onProgress(100);
            listener.onSuccess();
        }
        if (callback != null) callback.onSuccess(message);
    }
}
