// Stand-in for com.qianfanyun.base.util.RedPacketCheckUtil: whether red packets can be sent: only by a signed-in user.
package com.qianfanyun.base.util;

import android.content.Context;
import com.pelmevex.app89845.util.UserSession;

public class RedPacketCheckUtil {

    public static boolean check(Context context, int type) {
        return UserSession.getInstance().isLoggedIn();
    }
}
