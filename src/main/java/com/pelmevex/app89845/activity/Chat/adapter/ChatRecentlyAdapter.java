/*
 * Shows a header row followed by recently contacted users, with an optional multi-select mode.
 * Position 0 is always the header and each entry sits at its list index plus one. The adapter
 * tracks selected adapter positions to draw check icons, while the caller's selectedEntities list
 * holds the chosen entities and is shared with the caller. Taps are reported to the supplied
 * Handler by message code: selection changes, single picks carrying the tapped entity, and a
 * header tap before the full contacts screen opens for a result.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.pelmevex.app89845.activity.Chat.ChatContactsActivity;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecentlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "f";
    private Activity activity;
    private List<ChatRecentlyEntity> recentlies;
    private LayoutInflater inflater;
    private boolean multiChoose;
    /**
     * Owned by the caller and changed here on taps; adding by tap stops at nine entries, and its
     * uids are passed to the contacts screen.
     */
    private List<ChatRecentlyEntity> selectedEntities;
    // adapter positions of the selected items (header at 0, so entries start at 1)
    private List<Integer> selectedPositions;
    private Handler handler;
    private ShareEntity shareEntity;

    public ChatRecentlyAdapter(Activity activity, Handler handler, List<ChatRecentlyEntity> selectedEntitys, ShareEntity shareEntity) {
        this.activity = activity;
        this.handler=handler;
        inflater = LayoutInflater.from(activity);
        // A private list; setData copies entries into it rather than keeping the caller's list.
        recentlies = new ArrayList<>();
        this.selectedEntities = selectedEntitys;
        selectedPositions = new ArrayList<>();
        this.shareEntity = shareEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1204:
                return new ChatRecentlyViewHolder(inflater.inflate(R.layout.item_chat_recently, parent, false));
            case 1205:
                return new ContactHeaderViewHolder(inflater.inflate(R.layout.item_chat_recently_header, parent, false));
            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactHeaderViewHolder) {
            ((ContactHeaderViewHolder) holder).contactText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast repeat tap is ignored, so the contacts screen is not started twice.
                    if (ScreenUtil.isFastClick()) {
                        return;
                    }
                    ArrayList<String> selectedUids = new ArrayList<>();
                    // Sends the uids of everything currently selected, whether or not those users
                    // appear in this list.
                    for(ChatRecentlyEntity entity:selectedEntities){
                        selectedUids.add(entity.getUid());
                    }
                    handler.sendEmptyMessage(1000);
                    Intent intent = new Intent(activity, ChatContactsActivity.class);
                    intent.putExtra("isMultiChoose", multiChoose);
                    intent.putExtra("entity", selectedUids);
                    intent.putExtra("shareEntity", shareEntity);
                    // Request code 100 routes the result back to this activity's onActivityResult.
                    activity.startActivityForResult(intent, 100);
                }
            });
        } else if (holder instanceof ChatRecentlyViewHolder) {
            final ChatRecentlyViewHolder recentlyHolder = (ChatRecentlyViewHolder) holder;
            // Subtracting one skips the header; adapter position 1 reads recentlies[0].
            final ChatRecentlyEntity recently = recentlies.get(position - 1);
            if (multiChoose) {
                // The check mark follows selectedPositions, not selectedEntities.
                if (selectedPositions.contains(position)) {
                    recentlyHolder.checkIcon.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                } else {
                    recentlyHolder.checkIcon.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                }

                recentlyHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                recentlyHolder.checkIcon.setVisibility(View.GONE);
            }
            recentlyHolder.nickname.setText(recently.getUserName());
            ImageUtils.setImageUri(recentlyHolder.avatar, Uri.parse(recently.getUserAvatar()));
            recentlyHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiChoose) {
                        if (selectedPositions.contains(position)) {
                            // The Integer cast makes this remove(Object), removing the value
                            // rather than the element at that index.
                            selectedPositions.remove((Integer) position);
                            // Removes only the first selected entity with the same uid.
                            for (int i = 0; i < selectedEntities.size(); i++) {
                                if (selectedEntities.get(i).getUid().equals(recently.getUid())) {
                                    selectedEntities.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // The limit counts the whole shared selectedEntities list, not just
                            // the marks in this adapter; at nine, a toast is shown and nothing is
                            // added.
                            if (selectedEntities.size() >= 9) {
                                Toast.makeText(activity, "一次最多只能选9个联系人", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selectedPositions.add(position);
                            selectedEntities.add(recently);
                        }
                        // Redraws only the tapped row, then posts message 1 to the handler.
                        notifyItemChanged(position);
                        handler.sendEmptyMessage(1);
                    } else {
                        // In single-choice mode the tapped entity travels as obj of a message with
                        // what 100.
                        Message message = new Message();
                        message.what = 100;
                        message.obj = recently;
                        handler.sendMessage(message);
                    }}

            });
        }
    }

    public void setData(List<ChatRecentlyEntity> entities) {
        // A null list is ignored and the old rows stay; selectedPositions are not touched, so
        // existing marks stay on the same adapter positions.
        if (entities != null) {
            recentlies.clear();
            recentlies.addAll(entities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return recentlies.size() + 1;
    }


    // 1205: header at position 0, 1204: recent contact item
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1205;
        } else {
            return 1204;
        }
    }

    public void toggleMultiChoose() {
        // Flipping the mode clears only the position marks; selectedEntities keeps its contents.
        multiChoose = !multiChoose;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiChoose() {
        return multiChoose;
    }

    public void deselectByUid(String uid) {
        int position = -1;
        for (int i = 0; i < selectedPositions.size(); i++) {
            // The > 0 check skips the header position before mapping back to a list index.
            if (selectedPositions.get(i) > 0 && uid.equals(recentlies.get(selectedPositions.get(i) - 1).getUid())) {
                position = selectedPositions.get(i);
                // Only the position mark is dropped; selectedEntities is left unchanged.
                selectedPositions.remove(i);
                break;
            }
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void selectEntities(List<ChatRecentlyEntity> entities) {
        // A null or empty list does nothing; otherwise existing marks are kept and new ones are
        // appended.
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < recentlies.size(); i++) {
                for (int j = 0; j < entities.size(); j++) {
                    if (recentlies.get(i).getUid().equals(entities.get(j).getUid())) {
                        // Stores the adapter position, which is the list index plus one for the
                        // header.
                        selectedPositions.add(i + 1);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void selectByUid(String uid) {
        int position = -1;
        // Only the first match is marked; for example, a uid found at index 2 marks position 3. An
        // unknown uid changes nothing.
        for (int i = 0; i < recentlies.size(); i++) {
            if (uid.equals(recentlies.get(i).getUid())) {
                position = i + 1;
                break;
            }
        }
        if (position >= 0) {
            selectedPositions.add(position);
            notifyItemChanged(position);
        }
    }

    class ChatRecentlyViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        SimpleDraweeView avatar;
        TextView nickname;
        TextView backName;
        ImageView checkIcon;

        public ChatRecentlyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_fans_name);
            backName = (TextView) itemView.findViewById(R.id.tv_bak_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }

    class ContactHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView contactText;

        public ContactHeaderViewHolder(View itemView) {
            super(itemView);
            contactText = (TextView) itemView.findViewById(R.id.tv_contact);
        }
    }
}
