// Stand-in for im.ImHelper: the maker's IM helper (a Kotlin object): the signed-in user's IM id and message deletion on
// this machine's conversations.
package im;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.core.ConversationManager;
import user.UserManager;

public class ImHelper {
    public static final ImHelper INSTANCE = new ImHelper();

    public String getUserId() { return String.valueOf(UserManager.getInstance().getUid()); }

    public void deleteMessage(QfMessage message) {
        ConversationManager.INSTANCE.deleteMessage(message);
    }
}
