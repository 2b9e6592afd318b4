/*
 * Lets the user pick chat contacts to share content to, one at a time or several at once,
 * depending on the isMultiChoose extra. The contact list and the search list both report taps
 * through the same handler. That handler keeps selectedEntities, the adapter's selection marks and
 * the done button in step. Contacts come from the cache on the application object when it is
 * filled, otherwise from a network request whose result is stored there before display. In
 * single-choice mode a tap opens the share dialog at once; in multi-choice mode the done button
 * returns the selection as a ChatRecentlysEntity result. A ChatMarker event on the bus closes the
 * screen.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ChatContactsAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.AllContactsEntity;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.ResultContactsEntity;
import com.pelmevex.app89845.entity.my.ChatRecentlysEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.packet.ChatMarker;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.wedgit.IndexableRecyclerView;
import com.pelmevex.app89845.wedgit.SearchRecyclerView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsActivity extends BaseActivity {
    private Toolbar toolbar;
    private boolean multiChoose;
    private SearchRecyclerView searchList;
    private ChatContactsAdapter contactsAdapter;
    private IndexableRecyclerView contactsList;
    private SocialApi<ResultContactsEntity> contactsRequest;
    private ArrayList<String> originData;
    private ShareEntity shareEntity;
    private TextView rightTitle;
    /**
     * Shared selection state: this same list instance is passed to ChatContactsAdapter, and the
     * handler, the done button and onActivityResult all read or change it in place.
     */
    private List<ChatRecentlyEntity> selectedEntities = new ArrayList<>();
    /**
     * Both the adapter and the search list get this handler. Message 1 pushes the current
     * selection to the search list and refreshes the done button. Message 2 removes the contact
     * whose uid is in obj. Message 3 toggles (multi-choice) or shares (single-choice) the
     * ChatRecentlyEntity in obj. Message 100 shares obj directly, and 1000 only hides the
     * keyboard.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideSoftInput();
                    searchList.addRecentlyData(selectedEntities);
                    updateDoneButton();
                    break;
                case 2:
                    hideSoftInput();
                    String uid = (String) msg.obj;
                    if (uid != null) {
                        // Removes only the first entry with a matching uid, then stops. With no
                        // match the list is unchanged, but the button and search icon still
                        // refresh.
                        for (int i = 0; i < selectedEntities.size(); i++) {
                            if (selectedEntities.get(i).getUid().equals(uid)) {
                                selectedEntities.remove(i);
                                contactsAdapter.unselectContact(uid);
                                break;
                            }
                        }
                        updateDoneButton();
                        searchList.updateSearchIcon();
                    }
                    break;
                case 3:
                    hideSoftInput();
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    if (entity != null) {
                        //多选处理
                        if (multiChoose) {
                            // Toggle by uid: tapping an already selected contact removes it and
                            // clears its mark; otherwise it is appended and marked. For example,
                            // with A and B selected, tapping B leaves [A], while tapping C gives
                            // [A, B, C].
                            boolean alreadySelected = false;
                            for (int i = 0; i < selectedEntities.size(); i++) {
                                if (selectedEntities.get(i).getUid().equals(entity.getUid())) {
                                    alreadySelected = true;
                                    selectedEntities.remove(i);
                                    contactsAdapter.unselectContact(entity.getUid());
                                    break;
                                }
                            }
                            if (!alreadySelected) {
                                selectedEntities.add(entity);
                                contactsAdapter.selectContact(entity.getUid());
                            }
                            searchList.addRecentlyData(selectedEntities);
                            updateDoneButton();
                        } else {
                            //单选处理
                            openShareDialog(entity);
                        }
                    }
                    break;
                case 100:
                    hideSoftInput();
                    ChatRecentlyEntity data = (ChatRecentlyEntity) msg.obj;
                    openShareDialog(data);
                    break;
                case 1000:
                    hideSoftInput();
                    break;
            }
        }
    };

    /**
     * Shows the selection count in the done label: three picks give 完成(3) in color_15bfff, and an
     * empty selection shows plain 完成 in color_b2ebff.
     */
    private void updateDoneButton() {
        if (selectedEntities.size() > 0) {
            rightTitle.setText("完成" + "(" + selectedEntities.size() + ")");
            rightTitle.setTextColor(getResources().getColor(R.color.color_15bfff));
        } else {
            rightTitle.setText("完成");
            rightTitle.setTextColor(getResources().getColor(R.color.color_b2ebff));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViews looks views up, views must exist
        // before initData wires them, and the adapter must exist before loadContacts can fill it.
        setContentView(R.layout.activity_chat_contacts);
        setSlidrCanBack();
        // Registered here and unregistered in onDestroy, so onEvent receives ChatMarker only while
        // this screen exists.
        MyApplication.getBus().register(this);
        findViews();
        initData();
        loadContacts();
    }

    @Override
    protected void preCreateSetup() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        contactsList = (IndexableRecyclerView) findViewById(R.id.recyclerView);
        searchList = (SearchRecyclerView) findViewById(R.id.recyclerView_search);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
    }

    private void initData() {
        setupToolbar(toolbar, "选择联系人");
        if (getIntent() != null) {
            // Without an intent, multiChoose stays false and originData and shareEntity stay null;
            // these values are passed on unchanged to the adapter and the search list.
            multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
            originData = getIntent().getStringArrayListExtra("entity");
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        if (multiChoose) {
            rightTitle.setVisibility(View.VISIBLE);
        } else {
            rightTitle.setVisibility(View.GONE);
        }
        contactsAdapter = new ChatContactsAdapter(this, multiChoose, handler, selectedEntities, originData, shareEntity);
        contactsList.setAdapter(contactsAdapter);
        searchList.setHandler(handler);
        searchList.setMultiChoose(multiChoose);
        searchList.setOriginData(originData);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // A click with nothing selected does nothing. The result reuses the launching
                // intent and puts the selection under the same entity key that originData was read
                // from.
                if (selectedEntities.size() > 0) {
                    //回传
                    setResult(RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(selectedEntities)));
                    ChatContactsActivity.this.finish();
                }
            }
        });
    }

    private void loadContacts() {
        // The contacts cache lives on the application object, so only a visit with an empty cache
        // hits the network; later visits show the cached data without refreshing it.
        if (MyApplication.getInstance().getContactsDataEntity() == null) {
            statusView.showLoading();
            requestContacts();
        } else {
            showContacts();
        }
    }

    private void requestContacts() {
        // Created once and reused for retries started from the failure view.
        if (contactsRequest == null) {
            contactsRequest = new SocialApi<>();
        }
        contactsRequest.getContacts(new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleContacts((ResultContactsEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // Shows the failure view with a retry that calls requestContacts again; any
                // exception from the status view is caught and printed.
                try {
                    statusView.showFailed(errorCode);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleContacts(ResultContactsEntity result) {
                super.onSuccess(result);
                statusView.dismissLoading();
                // ret 0 means success: the data is cached first, because showContacts reads it
                // back from the cache. Any other ret is shown as a failure code with the same
                // retry.
                if (result.getRet() == 0) {
                    MyApplication.getInstance().setContactsDataEntity(result.getData());
                    showContacts();
                } else {
                    statusView.showFailed(result.getRet());
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestContacts();
                        }
                    });
                }
            }
        });
    }

    private void showContacts() {
        if (MyApplication.getInstance().getContactsDataEntity() != null) {
            // buildContactsList turns the cached data into the indexed list. The fixed entries go
            // to the adapter separately, and the search list gets the whole cached entity.
            List<AllContactsEntity> datas = contactsList.buildContactsList(MyApplication.getInstance().getContactsDataEntity());
            contactsAdapter.setData(MyApplication.getInstance().getContactsDataEntity().getFixed(),
                    datas);
            searchList.setChatData(MyApplication.getInstance().getContactsDataEntity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 returns contacts chosen on another screen. They are appended to
            // selectedEntities even when their uid is already there, then mirrored into the search
            // list and the adapter.
            case 100:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ChatRecentlysEntity entity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
                        selectedEntities.addAll(entity.getList());
                        searchList.addRecentlyData(selectedEntities);
                        contactsAdapter.addSelectedContacts(entity.getList());
                        updateDoneButton();
                    }
                }
                break;
        }
    }


    /**
     * Wraps the single contact in a one-item list for shareToChats; a null contact does nothing.
     * Message 3 in single-choice mode and message 100 both end here.
     */
    private void openShareDialog(ChatRecentlyEntity data) {
        if (data != null) {
            List<ChatRecentlyEntity> shareData = new ArrayList();
            shareData.add(data);
            RedPacketUtils.shareToChats(this, getSupportFragmentManager(),
                    shareData, shareEntity, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly; the only result set anywhere here comes from the done button.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback: a ChatMarker event closes this screen.
     */
    public void onEvent(ChatMarker event) {
        finish();
    }
}
