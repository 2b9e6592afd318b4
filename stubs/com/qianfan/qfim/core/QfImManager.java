// Stand-in for com.qianfan.qfim.core.QfImManager: the maker's IM manager (a Kotlin object): resends a message through
// the client's sender by its type, and recalls one, which turns it into a recall line (type -1) on this machine.
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class QfImManager {
    public static final QfImManager INSTANCE = new QfImManager();

    public void resendMessage(QfMessage message) {
        message.send_status = 1;
        MessageSender sender = ImClient.INSTANCE.getSender();
        switch (message.type) {
            case 1: sender.sendType1Message(message.chat_type, message, null); break;
            case 2: sender.sendType2Message(message.chat_type, message, null); break;
            case 3: sender.sendType3Message(message.chat_type, message, null); break;
            case 4: sender.sendType4Message(message.chat_type, message, null); break;
            case 5: sender.sendType5Message(message.chat_type, message, null); break;
            default: break;
        }
    }

    public void recallPrivateMessage(QfMessage message) { message.type = -1; }

    public void recallGroupMessage(QfMessage message) { message.type = -1; }
}
