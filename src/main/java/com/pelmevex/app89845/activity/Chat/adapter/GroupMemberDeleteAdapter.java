package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;

/** The group's members to pick for removal: the same selectable list as adding members. */
public class GroupMemberDeleteAdapter extends GroupMemberAddAdapter {

    public interface DeleteSelectionListener extends AddSelectionListener {
    }

    public GroupMemberDeleteAdapter(Context context) {
        super(context);
    }
}
