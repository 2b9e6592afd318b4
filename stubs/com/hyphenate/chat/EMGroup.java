// Stand-in for Easemob's EMGroup: a chat group kept on this machine.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final List<String> members = new ArrayList<>();
    private final EMGroupOptions options;

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.options = options;
        members.add(owner);
    }

    public String getGroupId() { return groupId; }

    public String getGroupName() { return groupName; }

    public String getDescription() { return description; }

    public String getOwner() { return owner; }

    /** Members, the owner first. */
    public synchronized List<String> getMembers() { return new ArrayList<>(members); }

    public synchronized int getMemberCount() { return members.size(); }

    synchronized boolean addMember(String user) {
        if (members.contains(user) || members.size() >= options.maxUsers) {
            return false;
        }
        return members.add(user);
    }
}
