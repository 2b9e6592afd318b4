/*
 * Gets the followed users from the social API and turns the grouped reply into one flat list for
 * the adapter. The reply's data.list holds letter groups, and each group's own list is added in
 * reply order. refresh and the first initViews both call reloadContacts. isActive reports whether
 * the last successful load found anyone.
 */
package com.pelmevex.app89845.fragment.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ContactsDetailAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts page of the chat tab: the users I follow (user/followers, grouped by letter), in
 * one flat list; a row opens the chat with that user.
 */
public class ChatContactsFragment extends BaseFragment {

    /**
     * Set in initViews; a reply that arrives before then only fills contacts.
     */
    private ContactsDetailAdapter adapter;
    /**
     * The flat list the adapter shows, refilled on every successful load.
     */
    private final List<ContactsDetailEntity> contacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ContactsDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        // The loading view is dismissed only in the success callback.
        reloadContacts();
    }

    /** True when the page holds contacts. */
    public boolean isActive() {
        // Empty until a reply with at least one contact has been parsed.
        return !contacts.isEmpty();
    }

    @Override
    public void refresh() {
        reloadContacts();
    }

    public void reloadContacts() {
        new SocialApi<String>().getContacts(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                loadingView.dismissLoading();
                // A reply with no data object gives an empty list rather than a failure.
                JSONObject data = JSON.parseObject(body).getJSONObject("data");
                // Cleared before refilling so repeated reloads don't pile up duplicates.
                contacts.clear();
                JSONArray letters = data == null ? null : data.getJSONArray("list");
                for (int i = 0; letters != null && i < letters.size(); i++) {
                    // Each group's entries are appended after the previous group's, so the letter
                    // order of the reply is kept.
                    contacts.addAll(letters.getJSONObject(i).getJSONArray("list").toJavaList(ContactsDetailEntity.class));
                }
                if (adapter != null) {
                    adapter.setContacts(contacts);
                }
            }
        });
    }
}
