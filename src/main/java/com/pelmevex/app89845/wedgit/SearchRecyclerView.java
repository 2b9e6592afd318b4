/*
 * Keeps three sources that the screen sets: recent chats, a contacts response and the group list.
 * On every edit of the input it merges them again and shows the matches in a ListPopupWindow
 * anchored to the row. The avatar strip is filled by addRecentlyData through
 * ChatRecentlyAvatarAdapter, which is given the same Handler. updateSearchIcon follows each change
 * to the avatars so the icon tracks the avatar count. Message 3 is sent only while a handler is
 * set.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.pelmevex.app89845.activity.Chat.adapter.ChatRecentlyAvatarAdapter;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.entity.chat.ResultContactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search row of the share-to-chat screens: the avatars chosen so far (a tap, or delete in an
 * empty input, takes one off, reported to the screen's handler as message 2) and the search input,
 * with a search icon while nothing is chosen. The recent chats, contacts and groups whose name holds
 * the typed text are listed under the row; a tap on one is reported as message 3.
 */
public class SearchRecyclerView extends LinearLayout {

    private final ChatRecentlyAvatarAdapter avatarAdapter;
    private final RecyclerView avatarList;
    private final ImageView searchIcon;
    private final EditText searchEdit;
    /**
     * Starts as an empty list so search can copy it before setRecentlyData is called.
     */
    private List<ChatRecentlyEntity> recentlyData = new ArrayList<>();
    private ResultContactsEntity.ContactsDataEntity chatData;
    private List<MyGroupEntity.MyGroupList.MyGroupData> groupData;
    private ArrayList<String> originData;
    private boolean multiChoose;
    private Handler handler;
    private final ListPopupWindow results;
    /**
     * Holds the matches of the last search in the order shown. The popup's click position indexes
     * into it, so it is rebuilt together with the popup's adapter.
     */
    private final List<ChatRecentlyEntity> found = new ArrayList<>();

    public SearchRecyclerView(Context context) {
        this(context, null);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        avatarList = new RecyclerView(context);
        avatarList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new ChatRecentlyAvatarAdapter(context);
        avatarList.setAdapter(avatarAdapter);
        addView(avatarList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty input acts on the last avatar instead of on text. The event
                // is consumed and the icon refreshed in case the avatar count changed. Every other
                // key event, including the release of that delete key, calls hideLastItem and is
                // left to the EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && searchEdit.length() == 0) {
                    avatarAdapter.toggleLastItem();
                    updateSearchIcon();
                    return true;
                }
                avatarAdapter.hideLastItem();
                return false;
            }
        });
        results = new ListPopupWindow(context);
        // Anchored to the whole row, so the list opens under it.
        results.setAnchorView(this);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before the text is cleared, because setText("") reruns search, which clears
                // found and dismisses the list.
                ChatRecentlyEntity picked = found.get(position);
                results.dismiss();
                searchEdit.setText("");
                if (handler != null) {
                    // Message 3 carries the picked ChatRecentlyEntity as its obj.
                    handler.obtainMessage(3, picked).sendToTarget();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") after a pick, which closes the
                // list because empty text matches nothing.
                search(s.toString().trim());
            }
        });
    }

    /** Lists the chats whose name holds the text, each once, or hides the list. */
    private void search(String text) {
        // Copies the recent chats so that adding contacts and groups leaves the caller's list
        // unchanged.
        List<ChatRecentlyEntity> all = new ArrayList<>(recentlyData);
        // The null checks sit in the loop condition, so a missing contacts response or list simply
        // skips the contacts.
        for (int i = 0; chatData != null && chatData.getList() != null && i < chatData.getList().size(); i++) {
            for (ContactsDetailEntity contact : chatData.getList().get(i).getList()) {
                // A contact's id is user_id as text when it is nonzero, otherwise the uid string,
                // so user_id 42 gives "42". The last argument is 0 here and 1 for groups.
                all.add(new ChatRecentlyEntity(contact.getUser_id() != 0 ? "" + contact.getUser_id() : contact.getUid(), contact.getNickname(), contact.getAvatar(), 0));
            }
        }
        for (int i = 0; groupData != null && i < groupData.size(); i++) {
            all.add(new ChatRecentlyEntity(groupData.get(i).getEid(), groupData.get(i).getName(), groupData.get(i).getCover(), 1));
        }
        found.clear();
        List<String> names = new ArrayList<>(), uids = new ArrayList<>();
        for (ChatRecentlyEntity chat : all) {
            // The test is a case-sensitive substring match on the name, and a uid already listed
            // is skipped. A recent chat and the same contact therefore appear once, and the recent
            // chat wins because it comes first. Empty text matches nothing.
            if (!text.isEmpty() && chat.getUserName() != null && chat.getUserName().contains(text) && !uids.contains(chat.getUid())) {
                found.add(chat);
                names.add(chat.getUserName());
                uids.add(chat.getUid());
            }
        }
        // The adapter is replaced on every search, even when nothing matches, so the popup's
        // positions always line up with found.
        results.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        if (found.isEmpty()) {
            results.dismiss();
        } else {
            results.show();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        // Shared with the avatar adapter so both message kinds reach the same screen.
        avatarAdapter.setHandler(handler);
    }

    /** In single choice no avatars are kept. */
    public void setMultiChoose(boolean multi) {
        multiChoose = multi;
        if (!multi) {
            avatarAdapter.clearEntities();
        }
        // Hides the strip in single choice, then refreshes the icon for the new avatar count.
        avatarList.setVisibility(multi ? VISIBLE : GONE);
        updateSearchIcon();
    }

    /** The chosen contacts, shown as avatars. */
    public void addRecentlyData(List<ChatRecentlyEntity> selected) {
        avatarAdapter.setData(selected);
        // Scrolls to the newest avatar. max(0, …) keeps the position at 0 for an empty list, where
        // count - 1 would be -1.
        avatarList.scrollToPosition(Math.max(0, avatarAdapter.getItemCount() - 1));
        updateSearchIcon();
    }

    public void updateSearchIcon() {
        searchIcon.setVisibility(avatarAdapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    public void setRecentlyData(List<ChatRecentlyEntity> data) {
        // The list is stored as given; search copies it on each run.
        recentlyData = data;
    }

    public void setChatData(ResultContactsEntity.ContactsDataEntity data) {
        chatData = data;
    }

    public void setGroupData(List<MyGroupEntity.MyGroupList.MyGroupData> data) {
        groupData = data;
    }

    public void setOriginData(ArrayList<String> data) {
        originData = data;
    }
}
