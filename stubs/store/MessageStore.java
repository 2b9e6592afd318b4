// Stand-in for store.MessageStore: the maker's IM message store (a Kotlin object) over this machine's conversations.
package store;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class MessageStore {
    public static final MessageStore INSTANCE = new MessageStore();

    public void delete(QfMessage message) { ConversationManager.INSTANCE.deleteMessage(message); }
}
