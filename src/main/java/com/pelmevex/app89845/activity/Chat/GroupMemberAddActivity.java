/*
 * Lets the user pick contacts to add to a chat group and submits them to the server. initData
 * reads the group id from the launching intent and builds the indexed list. loadContacts then
 * fills GroupMemberAddAdapter behind the base class's loading view, and offers a retry click on
 * failure. The adapter reports selection changes to onUserAdd, which keeps the add button's
 * enabled state and count label in step. A click on that button calls addGroupMembers with the
 * selected uids. On full acceptance a ChatGroup event goes out on the application bus and the
 * screen closes; otherwise the server's text is shown and the rejected uids are unselected.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.GroupMemberAddAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatGroup;
import com.pelmevex.app89845.entity.chat.GroupMemberAddEntity;
import com.pelmevex.app89845.entity.chat.GroupSelectContactsEntity;
import com.pelmevex.app89845.wedgit.IndexableListView;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 添加群成员
 */
public class GroupMemberAddActivity extends BaseActivity implements View.OnClickListener, GroupMemberAddAdapter.AddSelectionListener {
    /**
     * The adapter owns the current selection; addGroupMembers, the button label and the success
     * event all read it from here.
     */
    private GroupMemberAddAdapter adapter;
    private IndexableListView listView;
    /**
     * Both API objects are created on first use and then reused for retries and repeated
     * submissions.
     */
    private SocialApi<GroupSelectContactsEntity> contactsApi;
    private SocialApi<GroupMemberAddEntity>      addApi;
    /**
     * Read from the "groupId" intent extra; it stays 0 when the extra or the intent is missing.
     */
    private int                                  groupId;
    private TextView                             addButton;
    private ProgressDialog                       progressDialog;
    private ConfirmDialog2 confirmDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the views are looked up and before the loading view is
        // used in loadContacts.
        setContentView(R.layout.activity_group_member_add);
        setSlidrCanBack();
        ((Toolbar) findViewById(R.id.tool_bar)).setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        // initView must run before loadContacts, because the success handler writes into the
        // adapter that initView creates.
        initView();
        loadContacts();
    }

    private void initView() {
        listView = (IndexableListView) findViewById(R.id.listview);
        addButton = (TextView) findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new GroupMemberAddAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        // Registering the listener here sends every selection change from the adapter to
        // onUserAdd.
        adapter.setSelectionListener(this);
    }

    /**
     * Shows the loading view, then asks getGroupSettings for the group's selectable contacts. Each
     * failure path ends in showFailed with a click listener that calls this method again, reusing
     * contactsApi. The failure paths are a network error, a null response, or an exception while
     * filling the adapter.
     */
    private void loadContacts() {
        this.mLoadingView.showLoading(true);
        if (contactsApi == null) {
            contactsApi = new SocialApi<GroupSelectContactsEntity>();
        }
        contactsApi.getGroupSettings(groupId, new BaseResultCallback<GroupSelectContactsEntity>() {
            @Override
            public void onSuccess(GroupSelectContactsEntity result) {
                handleContacts(result);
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
            public void onError(Request request, Exception e, int id) {
                try {
                    // The id passed to onError becomes the failure code. The try block keeps an
                    // exception from the loading view from leaving the callback; it is only
                    // printed.
                    GroupMemberAddActivity.this.mLoadingView.showFailed(id);
                    GroupMemberAddActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleContacts(GroupSelectContactsEntity dataEntities) {
                // handleContacts runs from onSuccess, so this super call passes the result on to
                // the base callback's own success handling.
                super.onSuccess(dataEntities);
                try {
                    if (dataEntities != null) {
                        // An empty or missing list leaves the adapter as it was but still
                        // dismisses the loading view, so an empty list shows instead of an error.
                        if (dataEntities.getData() != null && dataEntities.getData().size() > 0) {
                            adapter.setData(dataEntities.getData());
                        }
                        GroupMemberAddActivity.this.mLoadingView.dismissLoadingView();
                    } else if (GroupMemberAddActivity.this.mLoadingView != null) {
                        GroupMemberAddActivity.this.mLoadingView.dismissLoadingView();
                        GroupMemberAddActivity.this.mLoadingView.showFailed(-1);
                        GroupMemberAddActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                } catch (Exception e) {
                    if (GroupMemberAddActivity.this.mLoadingView != null) {
                        GroupMemberAddActivity.this.mLoadingView.dismissLoadingView();
                        // Uses the server's ret as the failure code when a response exists, and -1
                        // otherwise.
                        GroupMemberAddActivity.this.mLoadingView.showFailed(dataEntities != null ? dataEntities.getRet() : -1);
                        GroupMemberAddActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog and sends the adapter's selected uids for groupId; onAfter dismisses
     * the dialog.
     */
    public void addGroupMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在加入。。");
        progressDialog.show();
        if (addApi == null) {
            addApi = new SocialApi<>();
        }
        addApi.addGroupMembers(groupId, adapter.getSelectedUids(), new BaseResultCallback<GroupMemberAddEntity>() {
            @Override
            public void onSuccess(GroupMemberAddEntity result) {
                handleResult(result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
            }

            public void handleResult(GroupMemberAddEntity dataEntities) {
                super.onSuccess(dataEntities);
                // Only a ret of 0 with a data body is acted on; any other response leaves the
                // screen open with the selection unchanged.
                if (dataEntities.getRet() == 0 && dataEntities.getData() != null) {
                    GroupMemberAddEntity.DataEntity entity = dataEntities.getData();
                    // A result of 1 means the selection was accepted. The ChatGroup event carries
                    // groupId through setCount and the selected contacts to bus listeners before
                    // the screen finishes.
                    if (entity.getResult() == 1) {
                        ChatGroup groupEvent = new ChatGroup();
                        groupEvent.setCount(groupId);
                        groupEvent.setMembers(adapter.getSelectedContacts());
                        MyApplication.getBus().post(groupEvent);
                        finish();
                    } else {
                        if(confirmDialog == null) {
                            confirmDialog = new ConfirmDialog2(mContext);
                        }
                        // Concatenating with "" makes the server text a String, which reads "null"
                        // when no text was sent.
                        confirmDialog.showInfo(entity.getText() + "", "知道了");
                        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        // 取消被服务器拒绝的用户的选择
                        adapter.unselectUids(entity.getCancel_uids());
                        // Relabels the button with the count left after the rejected uids are
                        // dropped. For example, 5 selected with 2 cancelled gives "确定(3/10)".
                        addButton.setText("确定(" + adapter.getSelectedUids().size() + "/10)");
                    }
                }
            }
        });
    }

    /**
     * Closes the screen; the public View parameter lets it serve as a click handler.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }

    /**
     * The adapter calls this with the currently selected ids. With none, the button is disabled,
     * dimmed to half opacity and reads "确定(0/10)". With three, it is enabled, fully opaque and
     * reads "确定(3/10)". The 10 is only part of the label; no limit is enforced here.
     */
    @Override
    public void onUserAdd(List<Integer> userIds) {
        if (userIds.size() <= 0) {
            addButton.setEnabled(false);
            addButton.setText("确定(0/10)");
            addButton.setAlpha(0.5f);
        } else {
            addButton.setEnabled(true);
            addButton.setText("确定(" + userIds.size() + "/10)");
            addButton.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add button is the only view wired to this listener, so a click submits at once, with
        // no confirmation step.
        if (id == R.id.tv_add) {
            addGroupMembers();
        }
    }
}
