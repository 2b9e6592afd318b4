/*
 * Lets the user pick one contact and hands it back in one of two ways. If navToActivityFromForum
 * set the static callback, the contact goes to that callback; otherwise it is posted as a
 * ProfileContact bus event. Contacts are read from the application-wide cache. When that cache is
 * null, a server request fills it first, with the status view showing loading and, on failure, a
 * retry. The static callback is cleared both when a contact is picked and in finish, so it answers
 * one picker at most.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.ContactsAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.chat.ResultContactsEntity;
import com.pelmevex.app89845.entity.my.SelectContactsEntity;
import com.pelmevex.app89845.event.bus.ProfileContact;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.DataCallback;

/**
 * The @-mention contact picker opened by IntentLauncher.startSelectContacts*: a tapped contact is
 * posted on the bus as a ProfileContact carrying the caller's "tag" and "cursor_index", then the
 * picker closes; opened by navToActivityFromForum, it hands the contact to that callback instead.
 * Contacts come from the application's cache, or from the server when it is empty.
 */
public class SelectContactsActivity extends BaseActivity {
    private ContactsAdapter adapter;
    private SocialApi<ResultContactsEntity> contactsRequest;
    /**
     * Static so it survives from the launching call until this activity is created; it holds the
     * caller until a pick is made or the picker finishes.
     */
    private static DataCallback<List<com.qianfanyun.base.entity.chat.ContactsDetailEntity>> forumCallback;

    /**
     * The callback is stored before the activity starts. Because the field is static, a second
     * call made before the first picker closes replaces the earlier callback.
     */
    public static void navToActivityFromForum(Context context, DataCallback<List<com.qianfanyun.base.entity.chat.ContactsDetailEntity>> callback) {
        forumCallback = callback;
        context.startActivity(new Intent(context, SelectContactsActivity.class));
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_contacts);
        setSlidrCanBack();
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "选择联系人");
        // Both values go back unchanged in the ProfileContact so the receiver can match the event
        // to its own request; a missing "cursor_index" gives 0.
        final String tag = getIntent().getStringExtra("tag");
        final int cursorIndex = getIntent().getIntExtra("cursor_index", 0);
        adapter = new ContactsAdapter(this);
        adapter.setContactListener(new ContactsAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity entity) {
                // Forum route: only the user id and nickname are copied into the base library's
                // contact type, wrapped as a one-element list. The field is cleared here and again
                // in finish.
                if (forumCallback != null) {
                    com.qianfanyun.base.entity.chat.ContactsDetailEntity contact = new com.qianfanyun.base.entity.chat.ContactsDetailEntity();
                    contact.user_id = entity.getUser_id();
                    contact.nickname = entity.getNickname();
                    forumCallback.getData(Collections.singletonList(contact));
                    forumCallback = null;
                    finish();
                    return;
                }
                // Bus route, used whenever no forum callback is waiting.
                MyApplication.getBus().post(new ProfileContact(cursorIndex, tag, entity));
                finish();
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // A cache filled by an earlier load is reused with no request; only a null cache starts
        // the network load.
        if (MyApplication.getInstance().getContactsDataEntity() == null) {
            statusView.showLoading();
            requestContacts();
        } else {
            showContacts();
        }
    }

    /** However the picker closes, a forum callback left unused answers no later picker. */
    @Override
    public void finish() {
        forumCallback = null;
        super.finish();
    }

    private void requestContacts() {
        if (contactsRequest == null) {
            contactsRequest = new SocialApi<>();
        }
        contactsRequest.getContacts(new BaseResultCallback<ResultContactsEntity>() {
            @Override
            public void onSuccess(ResultContactsEntity contacts) {
                super.onSuccess(contacts);
                // ret 0 means success; any other value is shown as a failure code with a retry.
                // The cache is set before showContacts because showContacts reads the cache, not
                // this response.
                if (contacts.getRet() == 0) {
                    statusView.dismissLoading();
                    MyApplication.getInstance().setContactsDataEntity(contacts.getData());
                    showContacts();
                } else {
                    showFailed(contacts.getRet());
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                showFailed(errorCode);
            }
        });
    }

    /**
     * Each failure sets the click listener again, so tapping the failed view calls
     * requestContacts, which reuses the same SocialApi instance.
     */
    private void showFailed(int code) {
        statusView.showFailed(code);
        statusView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContacts();
            }
        });
    }

    private void showContacts() {
        ResultContactsEntity.ContactsDataEntity data = MyApplication.getInstance().getContactsDataEntity();
        List<SelectContactsEntity.ContactsEntity> groups = new ArrayList<>();
        // A null data object or a null list leaves groups empty, so the adapter gets an empty list
        // rather than null.
        if (data != null && data.getList() != null) {
            for (ResultContactsEntity.ContactsDataEntity.ListEntity item : data.getList()) {
                SelectContactsEntity.ContactsEntity group = new SelectContactsEntity.ContactsEntity();
                group.setLetter(item.getLetter());
                group.setList(item.getList());
                groups.add(group);
            }
        }
        adapter.setContacts(groups);
    }
}
