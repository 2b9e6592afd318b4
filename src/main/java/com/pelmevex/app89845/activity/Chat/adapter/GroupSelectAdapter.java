/*
 * Turns each group into a ChatRecentlyEntity of type 1 keyed by its eid. In multi choice it edits
 * the owner's selectedList directly, so message 1 only tells the owner to refresh. The nine-item
 * cap counts chooseNum plus the size of selectedList. setData replaces the groups, while the
 * selection lives in the owner's list.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups to share to. Single choice sends the tapped group to the owner's handler as message 100;
 * multi choice toggles it in the owner's selected list (at most 9 with the chooseNum chats already
 * chosen elsewhere) and sends message 1. Groups in chosenIds were chosen before and stay checked.
 */
public class GroupSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private boolean multiChoose;
    private Handler handler;
    /**
     * Owned by the caller and changed here by taps; indexOf searches it by uid.
     */
    private List<ChatRecentlyEntity> selectedList;
    /**
     * Ids chosen earlier. A null list becomes an empty one, so the contains call needs no null
     * check.
     */
    private List<String> chosenIds;
    /**
     * The number of chats already chosen elsewhere, added into the nine-item cap.
     */
    private int chooseNum;
    private List<MyGroupEntity.MyGroupList.MyGroupData> groups = new ArrayList<>();

    public GroupSelectAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> selectedList,
            List<String> chosenIds, int chooseNum) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.selectedList = selectedList;
        this.chosenIds = chosenIds == null ? new ArrayList<String>() : chosenIds;
        this.chooseNum = chooseNum;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater.inflate(R.layout.item_chat_recently, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);
        // Chat type 1 marks a group here, where the contacts adapter builds type 0. The group's
        // eid becomes the uid.
        final ChatRecentlyEntity chat = new ChatRecentlyEntity(group.getEid(), group.getName(), group.getCover(), 1);
        groupHolder.name.setText(group.getName());
        ImageUtils.setImageUri(groupHolder.avatar, Uri.parse("" + group.getCover()));
        // Worked out once per bind and captured by the listener.
        final boolean chosenBefore = chosenIds.contains(chat.getUid());
        if (multiChoose) {
            groupHolder.checkIcon.setVisibility(View.VISIBLE);
            groupHolder.checkIcon.setImageResource(chosenBefore || indexOf(chat.getUid()) >= 0
                    ? R.mipmap.icon_group_add_contacts_selected : R.mipmap.icon_group_add_contacts_unselect);
        } else {
            groupHolder.checkIcon.setVisibility(View.GONE);
        }
        groupHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice posts message 100 and changes no state.
                if (!multiChoose) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = chat;
                    handler.sendMessage(message);
                    return;
                }
                // A group chosen before stays checked, so a tap on it is ignored.
                if (chosenBefore) {
                    return;
                }
                int index = indexOf(chat.getUid());
                // Unchecking skips the cap check, so a full selection can still shrink.
                if (index >= 0) {
                    selectedList.remove(index);
                } else if (chooseNum + selectedList.size() >= 9) {
                    Toast.makeText(context, "一次最多只能选9个联系人", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedList.add(chat);
                }
                // Only this row redraws, since only its check mark changed.
                notifyItemChanged(position);
                // Sent after each change, so the owner can refresh its own view of the shared
                // list.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private int indexOf(String uid) {
        for (int i = 0; i < selectedList.size(); i++) {
            // Every selected entry needs a non-null uid, because equals is called on it.
            if (selectedList.get(i).getUid().equals(uid)) {
                return i;
            }
        }
        // -1 means the uid is not selected; both bind and click test for ≥ 0.
        return -1;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView avatar;
        TextView name;
        ImageView checkIcon;

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_fans_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }
}
