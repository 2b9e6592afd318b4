// Stand-in for the maker's qfim MessageManager: the callback of sending one IM message.
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class MessageManager {
    public interface MessageSendCallback {
        void onSendSucceeded(QfMessage message);

        void onSendFailed(QfMessage message, int errorCode, String reason);
    }
}
