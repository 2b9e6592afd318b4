/*
 * Draws the members first and then up to two action cells, so the item count depends on full and
 * isAdmin. setData replaces everything. addMembers appends members and takes the new full flag.
 * removeMembers drops members by uid and always clears full, which brings the "+" cell back. Each
 * bind builds its intent up front, and the click only starts it.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupMemberAddActivity;
import com.pelmevex.app89845.activity.Chat.GroupMemberDeleteActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member grid of the group detail: each member opens their page; then a "+" cell (while the
 * group is not full) opens adding members and, for the admin, a "-" cell opens removing them.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.Holder> {
    private final Context context;
    private final List<ContactsDetailEntity> members = new ArrayList<>();
    private boolean full;
    /**
     * Only 1 adds the "-" cell.
     */
    private int isAdmin;
    /**
     * Passed to the add and remove screens as the "groupId" extra.
     */
    private int gid;

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContactsDetailEntity> users, boolean full, int isAdmin, int gid) {
        members.clear();
        if (users != null) {
            members.addAll(users);
        }
        this.full = full;
        this.isAdmin = isAdmin;
        this.gid = gid;
        notifyDataSetChanged();
    }

    public void addMembers(List<ContactsDetailEntity> users, boolean full) {
        members.addAll(users);
        this.full = full;
        notifyDataSetChanged();
    }

    /**
     * Every copy of a matching uid is removed. Walking backwards keeps a removal from shifting the
     * next index to be checked.
     */
    public void removeMembers(List<ContactsDetailEntity> users) {
        for (ContactsDetailEntity user : users) {
            for (int i = members.size() - 1; i >= 0; i--) {
                // Both sides go through String.valueOf, so the match compares the uid's text.
                if (String.valueOf(members.get(i).getUid()).equals(String.valueOf(user.getUid()))) {
                    members.remove(i);
                }
            }
        }
        // After removing members the group is taken as not full, so the "+" cell shows again.
        full = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 members, not full, and admin give 7 cells: 0 to 4 are members, 5 is "+"
        // and 6 is "-". When full, the count is 6 and cell 5 is "-".
        return members.size() + (full ? 0 : 1) + (isAdmin == 1 ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_contacts_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Intent intent;
        if (position < members.size()) {
            ContactsDetailEntity member = members.get(position);
            ImageUtils.loadImage(context, holder.avatar, "" + member.getAvatar());
            holder.name.setText(member.getNickname());
            intent = new Intent(context, PersonHomeActivity.class).putExtra("uid", "" + member.getUid());
        } else {
            // When the group is full the first cell after the members is "-", because no "+" cell
            // exists.
            boolean add = !full && position == members.size();
            // Clears any member avatar left on a recycled view.
            holder.avatar.setImageURI((Uri) null);
            holder.name.setText(add ? "+" : "-");
            intent = new Intent(context, add ? GroupMemberAddActivity.class : GroupMemberDeleteActivity.class).putExtra("groupId", gid);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_fans_name);
            // Member cells use the contacts layout without its follow icon and letter header.
            itemView.findViewById(R.id.icon_follow).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
        }
    }
}
