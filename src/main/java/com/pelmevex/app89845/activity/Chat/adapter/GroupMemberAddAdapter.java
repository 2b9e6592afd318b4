/*
 * A ListView adapter that keeps the candidates and, apart from them, a list of selected entities.
 * Selection uses List.contains and remove, which depend on the entity's equals, not on its uid.
 * Each tap toggles one row, redraws the list and sends the listener every selected uid. The owner
 * can read the selection as entities or int uids and drop some by uid through unselectUids.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** Users to pick for a group: a tap selects or unselects a row; the listener gets the selected uids. */
public class GroupMemberAddAdapter extends BaseAdapter {
    private final Context context;
    private final List<ContactsDetailEntity> users = new ArrayList<>();
    /**
     * Kept in tap order. setData does not touch it, so selections stay when the candidates are
     * replaced.
     */
    private final List<ContactsDetailEntity> selected = new ArrayList<>();
    private AddSelectionListener selectionListener;

    public interface AddSelectionListener {
        void onUserAdd(List<Integer> userIds);
    }

    public GroupMemberAddAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionListener(AddSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setData(List<ContactsDetailEntity> data) {
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    public List<ContactsDetailEntity> getSelectedContacts() {
        // A copy, so the caller cannot change the selection through it.
        return new ArrayList<>(selected);
    }

    public List<Integer> getSelectedUids() {
        List<Integer> uids = new ArrayList<>();
        for (ContactsDetailEntity user : selected) {
            // Each uid is turned into an Integer, matching what unselectUids compares against.
            uids.add(Integer.valueOf(user.getUid()));
        }
        return uids;
    }

    public void unselectUids(List<Integer> uids) {
        // A null list skips the loop but still redraws. Walking backwards keeps a removal from
        // skipping the next entry.
        for (int i = selected.size() - 1; uids != null && i >= 0; i--) {
            if (uids.contains(Integer.valueOf(selected.get(i).getUid()))) {
                selected.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only new views are inflated and have the follow icon hidden; recycled views already
            // have it hidden.
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_contacts_detail, parent, false);
            view.findViewById(R.id.icon_follow).setVisibility(View.GONE);
        }
        final ContactsDetailEntity user = users.get(position);
        ImageUtils.loadImage(context, (SimpleDraweeView) view.findViewById(R.id.img_fans_avatar), "" + user.getAvatar());
        ((TextView) view.findViewById(R.id.tv_fans_name)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.tv_letter)).setText(selected.contains(user) ? "✓" : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only when the user was selected, so one tap unselects and
                // the next selects again.
                if (!selected.remove(user)) {
                    selected.add(user);
                }
                notifyDataSetChanged();
                if (selectionListener != null) {
                    // The listener receives a fresh list of all selected uids after every tap.
                    selectionListener.onUserAdd(getSelectedUids());
                }
            }
        });
        return view;
    }
}
