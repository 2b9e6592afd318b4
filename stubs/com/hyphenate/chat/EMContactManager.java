// Stand-in for Easemob's contact manager: the current user's blacklist, kept on this machine.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = new LinkedHashSet<>();

    EMContactManager() {
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "no user name");
        }
        // The name is only stored in this list, whatever both says; Easemob's SDK makes this a
        // blocking call to its server.
        blackList.add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        if (!blackList.remove(username)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, username + " is not blacklisted");
        }
    }

    synchronized void clear() {
        blackList.clear();
    }
}
