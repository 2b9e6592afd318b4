/*
 * Flattens a contact list that arrives already grouped into two kinds of row, letter headers and
 * contacts. It keeps its own list of checked uids, apart from the owner's selected list. The owner
 * sends rows through setData and keeps the check marks in step with selectContact, unselectContact
 * or addSelectedContacts, and each of these rebinds every row. A click never changes the adapter's
 * state: after the fixed-choice and nine-contact checks it only posts to the handler.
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
import com.pelmevex.app89845.entity.chat.AllContactsEntity;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * All contacts under their letters, for picking chats to share to. A tap is sent to the owner's
 * handler as message 3 with the contact; in multi-choose mode the owner then calls selectContact
 * or unselectContact. Contacts already chosen on the previous screen (originData) show checked and
 * cannot be tapped again.
 */
public class ChatContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, each contact shows a check icon and taps go through the fixed-choice and limit
     * checks. When false, the icon is hidden and every tap is posted.
     */
    private boolean multiChoose;
    private Handler handler;
    /** Shared with the owner, which changes it before it calls selectContact/unselectContact. */
    private List<ChatRecentlyEntity> selectedEntities;
    /**
     * Uids chosen earlier. A null list becomes an empty one, so the contains and size calls below
     * need no null check.
     */
    private List<String> originData;
    private List<AllContactsEntity> rows = new ArrayList<>();
    /**
     * Check state for this screen, kept as the same uid strings that toChat builds. selectContact
     * and addSelectedContacts skip uids already present, so it holds no duplicates.
     */
    private List<String> selectedUids = new ArrayList<>();

    public ChatContactsAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> selectedEntities,
            List<String> originData, ShareEntity shareEntity) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.selectedEntities = selectedEntities;
        this.originData = originData == null ? new ArrayList<String>() : originData;
        inflater = LayoutInflater.from(context);
    }

    // 1205: letter row, 1204: contact row
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder picks the layout from this type, while onBindViewHolder tells the
        // rows apart by holder class.
        return rows.get(position).getContactsDetailEntity() == null ? 1205 : 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1205) {
            return new LetterViewHolder(inflater.inflate(R.layout.item_contacts_letter, parent, false));
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_chat_recently, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterViewHolder) {
            ((LetterViewHolder) holder).letter.setText(rows.get(position).getLetter());
            return;
        }
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        // A new ChatRecentlyEntity with chat type 0 is built on every bind, and the click listener
        // captures it.
        final ChatRecentlyEntity entity = toChat(rows.get(position).getContactsDetailEntity());
        contactHolder.nickname.setText(entity.getUserName());
        // Prefixing "" makes a null avatar the text "null", so Uri.parse never receives null.
        ImageUtils.setImageUri(contactHolder.avatar, Uri.parse("" + entity.getUserAvatar()));
        // Worked out once per bind and captured by the listener. A later change to originData
        // shows only after a rebind.
        final boolean fixedChoice = originData.contains(entity.getUid());
        if (multiChoose) {
            contactHolder.checkIcon.setVisibility(View.VISIBLE);
            contactHolder.checkIcon.setImageResource(fixedChoice || selectedUids.contains(entity.getUid())
                    ? R.mipmap.icon_group_add_contacts_selected : R.mipmap.icon_group_add_contacts_unselect);
        } else {
            contactHolder.checkIcon.setVisibility(View.GONE);
        }
        contactHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiChoose && fixedChoice) {
                    return;
                }
                // The cap counts originData plus the owner's selectedEntities. A contact already
                // in selectedUids skips it, so it can still be unchecked at the cap. For example,
                // with 3 in originData and 6 selected, 3 + 6 = 9 ≥ 9: a new contact gets the toast
                // and nothing is posted.
                if (multiChoose && !selectedUids.contains(entity.getUid()) && originData.size() + selectedEntities.size() >= 9) {
                    Toast.makeText(context, "一次最多只能选9个联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The owner receives the contact as message 3 and decides whether to select or
                // unselect it.
                Message message = new Message();
                message.what = 3;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }

    /** Chats address a contact by user_id, or by uid when user_id is 0. */
    private static ChatRecentlyEntity toChat(ContactsDetailEntity contact) {
        // For example, user_id 7 gives "7", while user_id 0 with uid 42 gives "42".
        String uid = contact.getUser_id() != 0 ? "" + contact.getUser_id() : "" + contact.getUid();
        return new ChatRecentlyEntity(uid, contact.getNickname(), contact.getAvatar(), 0);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** The rows come already grouped under their letters (see IndexableRecyclerView); fixed is not shown. */
    public void setData(String fixed, List<AllContactsEntity> rows) {
        // The rows are copied into the adapter's own list, and a null list leaves it empty.
        this.rows.clear();
        if (rows != null) {
            this.rows.addAll(rows);
        }
        notifyDataSetChanged();
    }

    public void selectContact(String uid) {
        // Adding only when absent keeps each uid once, but every call still rebinds all rows.
        if (!selectedUids.contains(uid)) {
            selectedUids.add(uid);
        }
        notifyDataSetChanged();
    }

    public void unselectContact(String uid) {
        // Removing a uid that is not checked leaves the list unchanged.
        selectedUids.remove(uid);
        notifyDataSetChanged();
    }

    /**
     * Merges the uids of the given chats into the checked set, skipping those already there. The
     * list itself must not be null.
     */
    public void addSelectedContacts(List<ChatRecentlyEntity> entities) {
        for (ChatRecentlyEntity entity : entities) {
            if (!selectedUids.contains(entity.getUid())) {
                selectedUids.add(entity.getUid());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of a contact row; rootView takes the click.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView avatar;
        TextView nickname;
        ImageView checkIcon;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_fans_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }

    /**
     * Holds the one text view of a letter header.
     */
    class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letter;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.tv_letter);
        }
    }
}
