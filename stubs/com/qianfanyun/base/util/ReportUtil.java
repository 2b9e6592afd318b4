// Stand-in for com.qianfanyun.base.util.ReportUtil: opens the app's own report screen for a thread, a user's content or a comment.
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import com.pelmevex.app89845.activity.ReportActivity;

public class ReportUtil {

    private static void open(Context context, int userId, int belongType, int type, int belongId) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(ReportActivity.USER_ID, userId);
        i.putExtra(ReportActivity.BELONG_TYPE, belongType);
        i.putExtra(ReportActivity.TYPE, type);
        i.putExtra(ReportActivity.BELONG_ID, belongId);
        context.startActivity(i);
    }

    public static void reportThread(Context context, Integer tid, int authorId) { open(context, authorId, 1, 1, tid); }

    public static void reportDetail(Context context, int belongId, int uid) { open(context, uid, 2, 1, belongId); }

    public static void reportComment(Context context, int belongId) { open(context, 0, 2, 2, belongId); }

    public static void reportCommentOfUser(Context context, int belongId, int uid) { open(context, uid, 2, 2, belongId); }
}
