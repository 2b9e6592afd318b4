// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.QfConversation: the messages with one user or group (type 1
// private, 2 group), oldest first, kept on this machine.
package com.qianfan.qfim.db.dbhelper.model.im;

import java.util.ArrayList;
import java.util.List;

public class QfConversation {
    public final String id;
    public final int type;
    private final List<QfMessage> messages = new ArrayList<>();

    public QfConversation(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getType() { return type; }

    /** The conversation's own list: removing from it removes the message. */
    public List<QfMessage> getMessageList() { return messages; }

    /** Marks the received messages as read by the given user. */
    public synchronized void markAllMessageRead(String userId) {
        for (QfMessage m : messages) {
            if (m.direct == 0 && String.valueOf(m.to_uid).equals(userId)) {
                m.status = 1;
            }
        }
    }
}
