/*
 * Shows a list of recent-chat avatars for sharing into a chat. updateChats copies the given
 * entries into the adapter's own list and triggers a full refresh, and each bound row loads that
 * entry's avatar URI into a SimpleDraweeView through ImageUtils.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 分享到聊天列表用到的最近聊天头像adapter
 */
public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter. Callers' entries are copied in, so later changes to their lists do not
     * reach the view until updateChats is called again.
     */
    private List<ChatRecentlyEntity> chats;

    public AvatarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        chats = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(inflater.inflate(R.layout.item_share_chat_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so this check passes for every holder made by
        // onCreateViewHolder.
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
            ChatRecentlyEntity chat = chats.get(position);
            ImageUtils.loadImage(avatarViewHolder.avatar, Uri.parse(chat.getUserAvatar()));
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public void updateChats(List<ChatRecentlyEntity> chats) {
        // A null list is ignored and the current avatars stay. An empty list clears them.
        if (chats != null) {
            this.chats.clear();
            this.chats.addAll(chats);
            notifyDataSetChanged();
        }
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
        }

    }
}
