// Stand-in for Easemob's EMClient (the served 3.9.2 SDK lacks EMClientListener and needs Easemob's cloud
// and native libraries): one local chat account whose conversations, groups, blacklist and push
// settings are kept on this machine. Callbacks run on the caller's thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMClientListener> clientListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;
    private String lastUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The app's start: the chat data lives in this process's memory, so a start has none yet. */
    public synchronized void init(Context context, EMOptions options) {
        chatManager.clear();
        groupManager.clear();
        contactManager.clear();
    }

    /** Signs the user in on this machine; a user other than the last one starts with empty chat data. */
    public synchronized void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "no user name");
            return;
        }
        if (!username.equals(lastUser)) {
            chatManager.clear();
            groupManager.clear();
            contactManager.clear();
        }
        currentUser = username;
        lastUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addClientListener(EMClientListener listener) {
        clientListeners.add(listener);
    }

    public void removeClientListener(EMClientListener listener) {
        clientListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
