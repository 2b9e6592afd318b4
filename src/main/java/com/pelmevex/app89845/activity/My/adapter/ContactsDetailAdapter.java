/*
 * Renders contacts as rows with an avatar image and a nickname, and forwards a row tap to one
 * optional listener. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateContactHolder and bindContactHolder, so other code can build and fill the same kind of
 * row. The adapter owns its contact list: setContacts copies the given entries in and
 * clearContacts empties it, and each is followed by a full redraw.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ContactsDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    private OnContactClickListener listener;

    public interface OnContactClickListener {
        void onContactClick(ContactsDetailEntity model);
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts empty, so no rows show until setContacts is called.
     */
    List<ContactsDetailEntity> contacts = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds only because inflateContactHolder creates every holder in this adapter.
        final ContactViewHolder contactHolder = (ContactViewHolder) holder;
        bindContactHolder(contactHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateContactHolder(parent, viewType);
    }

    public ContactsDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ContactViewHolder inflateContactHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_search_contacts_detail, parent, false);
        return new ContactViewHolder(itemView);
    }

    public void bindContactHolder(ContactViewHolder holder, final int position) {
        final ContactsDetailEntity contact = contacts.get(position);

        // The avatar string is parsed as a URI and loaded through ImageUtils. The nickname is set
        // as given.
        ImageUtils.loadImage(holder.avatar, Uri.parse(contact.getAvatar()));
        holder.nickname.setText(contact.getNickname());

        // A new listener is set on every bind, so a recycled row reports the contact it now shows
        // rather than the one it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The contact captured at bind time is passed on, not a fresh lookup by
                    // position.
                    listener.onContactClick(contact);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        View rootView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_face);
            nickname = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * The entries are copied into the existing list, so the caller may reuse or change its own
     * list afterwards without affecting the adapter.
     */
    public void setContacts(List<ContactsDetailEntity> contacts){
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, leaving zero rows.
     */
    public void clearContacts(){
        contacts.clear();
        notifyDataSetChanged();
    }
}
