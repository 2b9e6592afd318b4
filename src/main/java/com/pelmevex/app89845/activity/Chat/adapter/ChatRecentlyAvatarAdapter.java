package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
 * Shows a row of avatars for chosen recent contacts, and tapping an avatar removes it. When a
 * Handler has been set with setHandler, it gets message code 2 with the removed uid whenever an
 * avatar leaves the list, whether from a tap or from toggleLastItem. toggleLastItem works in two
 * steps: the first call marks the last avatar by showing its cover, and the second call removes
 * it. hideLastItem and setData drop the mark without removing anything.
 */
public class ChatRecentlyAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ChatRecentlyEntity> entities;
    // when set, the last avatar shows its cover and the next toggle removes it
    private boolean showMoreItem;
    private Handler handler;

    public ChatRecentlyAvatarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(inflater.inflate(R.layout.item_chat_recently_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            final ChatRecentlyEntity entity = entities.get(position);
            ImageUtils.setImageUri(avatarHolder.avatar, Uri.parse(entity.getUserAvatar()));
            // The cover is shown only on the last avatar, and only while the mark is set.
            if(position == (entities.size()-1) && showMoreItem){
                avatarHolder.cover.setVisibility(View.VISIBLE);
            }
            else{
                avatarHolder.cover.setVisibility(View.GONE);
            }

            avatarHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is optional; the avatar is removed whether or not it is set.
                    if(handler!=null){
                        Message message = new Message();
                        message.what = 2;
                        message.obj = entity.getUid();
                        handler.sendMessage(message);
                    }
                    // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                    // every row, so the remaining listeners pick up their new positions.
                    entities.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        SimpleDraweeView cover;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.smv_cover);
        }
    }

    public void setData(List<ChatRecentlyEntity> entities) {
        // The mark is cleared even when a null list is passed and the data is kept.
        showMoreItem = false;
        if (entities != null) {
            this.entities.clear();
            this.entities.addAll(entities);
            notifyDataSetChanged();
        }
    }

    /**
     * With 3 avatars, the first call shows the cover on index 2; the second call sends message 2
     * with that uid, removes it and leaves 2 avatars unmarked. An empty list does nothing.
     */
    public void toggleLastItem(){
        if(entities.size()>0){
            if(showMoreItem){
                showMoreItem = false;
                ChatRecentlyEntity entity = entities.get(entities.size()-1);
                if(handler!=null){
                    Message message = new Message();
                    message.what = 2;
                    message.obj = entity.getUid();
                    handler.sendMessage(message);
                }
                entities.remove(entities.size()-1);
                notifyDataSetChanged();
            }
            else{
                showMoreItem = true;
                notifyItemChanged(entities.size()-1);
            }
        }
    }

    public void hideLastItem(){
        // Acts only while the last avatar is marked; the avatar stays in the list.
        if(showMoreItem && getItemCount()>0){
            showMoreItem = false;
            notifyItemChanged(entities.size()-1);
        }
    }

    public void clearEntities(){
        entities.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it are not notified to the view.
     */
    public List<ChatRecentlyEntity> getEntities(){
        return entities;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
