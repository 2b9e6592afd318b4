// Stand-in for im.ImSender: the maker's IM sender (a Kotlin object): the maker's IM service is not reached here; a message is kept in this machine's list of sent messages and reported sent.
package im;

import java.util.*;
import com.qianfan.qfim.core.ImCore;
import com.qianfan.qfim.core.MessageManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

public class ImSender {

    public static final ImSender INSTANCE = new ImSender();
    private final List<QfMessage> sent = new ArrayList<>();

    public synchronized void send(PaiChatEntity.PaiChatData data, ImCore.MessageSendCallback callback) {
        callback.onSuccess(keep(data));
    }

    public static void sendMessage(PaiChatEntity.PaiChatData data, MessageManager.MessageSendCallback callback) {
        synchronized (INSTANCE) {
            callback.onSendSucceeded(INSTANCE.keep(data));
        }
    }

    private QfMessage keep(PaiChatEntity.PaiChatData data) {
        QfMessage m = new QfMessage();
        m.to_uid = data.getUid();
        m.content = data.getMessage();
        m.time = System.currentTimeMillis();
        sent.add(m);
        return m;
    }
}
