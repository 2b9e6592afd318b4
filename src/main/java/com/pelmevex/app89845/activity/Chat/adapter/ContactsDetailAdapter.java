/*
 * Lists contacts with avatar and nickname and opens a chat screen for the tapped contact.
 * createHolder and bindHolder are public so rows can be built and filled the same way outside
 * RecyclerView's callbacks; onCreateViewHolder and onBindViewHolder only forward to them.
 * setContacts replaces the list with a copy and clearContacts empties it, each redrawing all rows.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ContactsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ContactsDetailEntity> contacts;

    public ContactsDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contacts = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public ContactsDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat_contacts_detail, parent, false);
        return new ContactsDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContactsDetailViewHolder) holder, position);
    }

    public void bindHolder(ContactsDetailViewHolder holder, final int position) {
        ImageUtils.loadImage(context, holder.avatar,
                "" + contacts.get(position).getAvatar());
        holder.nickname.setText(
                "" + contacts.get(position).getNickname());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // prefer user_id, fall back to uid when it is 0
                String uid;
                // The id is read from the list when the tap happens, using the position captured
                // at bind time.
                if(contacts.get(position).getUser_id()!=0)
                {
                    uid = ""+contacts.get(position).getUser_id();
                }
                else {
                    uid = ""+contacts.get(position).getUid();
                }
                Intent intent = new Intent(context, ChatActivity.class);
                String nickname = contacts.get(position).getNickname();
                // Values that StringUtils.isEmpty reports empty are replaced with "", so
                // ChatActivity always gets non-null nickname and avatar extras.
                if (StringUtils.isEmpty(nickname)) {
                    nickname = "";
                }
                String headimagename = contacts.get(position).getAvatar();
                if (StringUtils.isEmpty(headimagename)) {
                    headimagename = "";
                }
                intent.putExtra("uid", uid);
                intent.putExtra("nickname", nickname);
                intent.putExtra("headimagename", headimagename);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactsDetailViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView avatar;
        TextView nickname;
        SimpleDraweeView followIcon;
        TextView letter;

        public ContactsDetailViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView
                    .findViewById(R.id.img_fans_avatar);
            nickname = (TextView) itemView
                    .findViewById(R.id.tv_fans_name);
            followIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_follow);
            letter = (TextView) itemView.findViewById(R.id.tv_letter);

            // The follow icon and letter are hidden once per holder, and bindHolder never shows
            // them again.
            followIcon.setVisibility(View.GONE);
            letter.setVisibility(View.GONE);
        }
    }

    public void setContacts(List<ContactsDetailEntity> contacts) {
        // The given entries are copied into the adapter's own list, so later changes to the
        // caller's list do not affect these rows.
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }
}
