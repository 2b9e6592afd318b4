package com.pelmevex.app89845.util;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;

/** The one-line text of a chat message as a quote shows it: a text's own text, the kind of any other message. */
public class MessageTextFormatter {

    public static String format(QfMessage message) {
        switch (message.getType()) {
            case 1:
                return ((QfTextMessageContent) message.getContentObject()).getMessageText();
            case 2:
                return MyApplication.mContext.getString(R.string.chat_picture);
            case 3:
                return MyApplication.mContext.getString(R.string.chat_voice);
            case 4:
                return MyApplication.mContext.getString(R.string.chat_video);
            case 5:
                return MyApplication.mContext.getString(R.string.chat_map);
            default:
                return message.getContent();
        }
    }
}
