// Stand-in for limit.LimitedMessageUtil: the maker's check for a message this client may not show: one that carries its
// own replacement text under "limitedStr".
package limit;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class LimitedMessageUtil {
    public static boolean isLimited(QfMessage message) {
        return message.containsKey("limitedStr");
    }
}
