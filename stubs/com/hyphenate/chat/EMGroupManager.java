// Stand-in for Easemob's group manager: groups kept on this machine (the "server" copy is the same one).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long nextId = System.currentTimeMillis();

    EMGroupManager() {
    }

    /** Groups are always loaded here: they live in memory. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup g = getGroup(groupId);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return g;
    }

    /** A new group owned by the current user, with the members who fit under options.maxUsers. */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] members, String reason,
            EMGroupOptions options) throws HyphenateException {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "not logged in");
        }
        EMGroup g = new EMGroup(String.valueOf(nextId++), groupName, desc, owner,
                options != null ? options : new EMGroupOptions());
        for (String m : members) {
            g.addMember(m);
        }
        groups.put(g.getGroupId(), g);
        return g;
    }

    synchronized void clear() {
        groups.clear();
    }
}
