// Stand-in for com.wangjing.utilslibrary.NotificationUtil: whether the app may show notifications (NotificationManagerCompat).
package com.wangjing.utilslibrary;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
