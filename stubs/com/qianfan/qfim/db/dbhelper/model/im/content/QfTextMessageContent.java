// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent: the text of a text message.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfTextMessageContent {
    public String messageText;

    public QfTextMessageContent() {
    }

    public QfTextMessageContent(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageText() { return messageText; }
}
