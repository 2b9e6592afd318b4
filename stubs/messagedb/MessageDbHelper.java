// Stand-in for messagedb.MessageDbHelper: the maker's IM message database (a Kotlin object) over this machine's
// conversations.
package messagedb;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class MessageDbHelper {
    public static final MessageDbHelper INSTANCE = new MessageDbHelper();

    public void deleteMessage(QfMessage message) { ConversationManager.INSTANCE.deleteMessage(message); }
}
