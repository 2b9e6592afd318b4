/*
 * A process-wide helper reached through a lazily created singleton. It keeps a replaceable list of
 * group ids whose pushes are muted and matches conversation names against a fixed set of system
 * conversations. It also owns one Notifier that cancels the chat notification. The mute list
 * starts empty, so isNoPushGroup reports false for every group until setNoPushGroups has run.
 */
package com.pelmevex.app89845.easemob;

import android.app.NotificationManager;
import android.content.Context;

import com.pelmevex.app89845.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天助手：免打扰群的缓存、系统会话的判断和聊天通知。
 */
public class ChatHelper {

    /** 系统消息会话（点赞、评论、@我的、钱包等通知），未读数计入通知而不是聊天；"notice" 由调用处另算。 */
    private static final String[] SPECIAL_CONVERSATIONS = {"system", "nearby", "like", "comment", "qianfan_daily_topic",
            "qianfan_make_friend", "qianfan_wallet_notice", "qianfan_at", "qianfan_group_notice"};

    private static ChatHelper instance;
    private final List<String> noPushGroups = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    /**
     * Synchronized so that two threads calling first at once cannot create two instances with
     * separate mute lists.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * Replaces rather than merges: a null argument leaves the list empty.
     */
    public void setNoPushGroups(List<String> groups) {
        noPushGroups.clear();
        if (groups != null) {
            noPushGroups.addAll(groups);
        }
    }

    public boolean isNoPushGroup(String groupId) {
        return noPushGroups.contains(groupId);
    }

    /**
     * An exact, case-sensitive match; a null username returns false, since equals with null is
     * false.
     */
    public boolean isSpecialConversation(String username) {
        for (String name : SPECIAL_CONVERSATIONS) {
            if (name.equals(username)) {
                return true;
            }
        }
        return false;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** 聊天消息的系统通知。 */
    public static class Notifier {
        public static final int NOTIFY_ID = 341;

        /** 进入消息页时清除已显示的聊天通知。 */
        public void reset() {
            NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
    }
}
