// Stand-in for display.MessageDisplay: the maker's check for a message shown as plain text whatever its type: a limited
// one, which shows its replacement text.
package display;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import limit.LimitedMessageUtil;

public class MessageDisplay {
    public static boolean isShownAsText(QfMessage message) {
        return LimitedMessageUtil.isLimited(message);
    }
}
