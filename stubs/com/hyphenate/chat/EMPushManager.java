// Stand-in for Easemob's push settings: the push nickname and the groups whose messages push nothing,
// kept on this machine (no push is ever sent from here).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMPushManager {
    private final Set<String> noPushGroups = new LinkedHashSet<>();
    private String nickname;

    EMPushManager() {
    }

    /** The settings live here already: nothing to fetch. */
    public void getPushConfigsFromServer() throws HyphenateException {
    }

    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<>(noPushGroups);
    }

    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        if (noPush) {
            noPushGroups.addAll(groupIds);
        } else {
            noPushGroups.removeAll(groupIds);
        }
    }

    public synchronized boolean updatePushNickname(String nickname) {
        this.nickname = nickname;
        return true;
    }
}
