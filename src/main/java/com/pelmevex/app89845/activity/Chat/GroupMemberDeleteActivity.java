/*
 * Lets the user pick current members of a chat group and remove them. The group id comes from the
 * intent. loadMembers fills GroupMemberDeleteAdapter behind the loading view, with a retry on
 * failure. onUserAdd keeps the delete button's enabled state and label in step with the selection.
 * A click on the button opens a confirmation naming up to three selected members, and confirming
 * calls addGroupMembers to send the removal. When the server returns ret 0, a ChatRoom event is
 * posted on the application bus and the screen finishes.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.GroupMemberDeleteAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatRoom;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.chat.GroupSelectContactsEntity;
import com.pelmevex.app89845.wedgit.IndexableListView;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

import java.util.List;

public class GroupMemberDeleteActivity extends BaseActivity implements View.OnClickListener, GroupMemberDeleteAdapter
        .DeleteSelectionListener {
    /**
     * Holds the selection that onClick, the confirmation text and the removal request all read.
     */
    private GroupMemberDeleteAdapter adapter;
    private IndexableListView listView;
    private SocialApi<GroupSelectContactsEntity> contactsApi;
    /**
     * The removal response is parsed as BaseResultEntity, so only its ret is checked.
     */
    private SocialApi<BaseResultEntity>          deleteApi;
    /**
     * Read from the "groupId" intent extra; it stays 0 when the extra or the intent is missing.
     */
    private int                                  groupId;
    private TextView                             deleteButton;
    private ProgressDialog                       progressDialog;
    private ConfirmDialog2 confirmDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_delete);
        setSlidrCanBack();
        ((Toolbar) findViewById(R.id.tool_bar)).setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        initView();
        loadMembers();
    }

    private void initView() {
        listView = (IndexableListView) findViewById(R.id.listview);
        // The delete button uses the tv_add id, which is why onClick tests for R.id.tv_add.
        deleteButton = (TextView) findViewById(R.id.tv_add);
        deleteButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new GroupMemberDeleteAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        adapter.setSelectionListener(this);
    }

    /**
     * Shows the loading view and requests the member list through quitGroup with groupId, parsed
     * as GroupSelectContactsEntity. A network error, a null response or an exception while filling
     * the adapter each end in showFailed with a click listener that reruns this method, reusing
     * contactsApi.
     */
    private void loadMembers() {
        this.mLoadingView.showLoading(true);
        if (contactsApi == null) {
            contactsApi = new SocialApi<GroupSelectContactsEntity>();
        }
        contactsApi.quitGroup(groupId, new BaseResultCallback<GroupSelectContactsEntity>() {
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
                    // The id passed to onError becomes the failure code; exceptions from the
                    // loading view are only printed.
                    GroupMemberDeleteActivity.this.mLoadingView.showFailed(id);
                    GroupMemberDeleteActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMembers();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleContacts(GroupSelectContactsEntity dataEntities) {
                super.onSuccess(dataEntities);
                try {
                    if (dataEntities != null) {
                        // Empty or missing data keeps the adapter's previous rows and still clears
                        // the loading view.
                        if (dataEntities.getData() != null && dataEntities.getData().size() > 0) {
                            adapter.setData(dataEntities.getData());
                        }
                        GroupMemberDeleteActivity.this.mLoadingView.dismissLoadingView();
                    } else if (GroupMemberDeleteActivity.this.mLoadingView != null) {
                        // A null response is shown as a failure with code -1.
                        GroupMemberDeleteActivity.this.mLoadingView.dismissLoadingView();
                        GroupMemberDeleteActivity.this.mLoadingView.showFailed(-1);
                        GroupMemberDeleteActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMembers();
                            }
                        });
                    }
                } catch (Exception e) {
                    if (GroupMemberDeleteActivity.this.mLoadingView != null) {
                        GroupMemberDeleteActivity.this.mLoadingView.dismissLoadingView();
                        // The failure code is the server's ret when a response exists, and -1
                        // otherwise.
                        GroupMemberDeleteActivity.this.mLoadingView.showFailed(dataEntities != null ? dataEntities.getRet() : -1);
                        GroupMemberDeleteActivity.this.mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMembers();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends removeGroupMembers for groupId with the selected uids, behind a progress dialog that
     * onAfter dismisses. It is reached only from the confirm button wired in onClick.
     */
    public void addGroupMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在删除。。");
        progressDialog.show();
        if (deleteApi == null) {
            deleteApi = new SocialApi<>();
        }
        deleteApi.removeGroupMembers(groupId, adapter.getSelectedUids(), new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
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
                // Errors go only to the base callback; nothing here finishes the screen, so the
                // selection stays in place.
                super.onError(request, e, id);
            }

            public void handleResult(BaseResultEntity dataEntities) {
                super.onSuccess(dataEntities);
                // On ret 0 the ChatRoom event carries groupId through setSize and the removed
                // contacts, then the screen finishes. Any other ret leaves the screen open with no
                // message shown here.
                if (dataEntities.getRet() == 0) {
                    ChatRoom roomEvent = new ChatRoom();
                    roomEvent.setSize(groupId);
                    roomEvent.setContacts(adapter.getSelectedContacts());
                    MyApplication.getBus().post(roomEvent);
                    finish();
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
     * half transparent and reads "删除(0/10)". With four, it is enabled, opaque and reads
     * "删除(4/10)".
     */
    @Override
    public void onUserAdd(List<Integer> userIds) {
        if (userIds.size() <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText("删除(0/10)");
            deleteButton.setAlpha(0.5f);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText("删除(" + userIds.size() + "/10)");
            deleteButton.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            // An empty selection does nothing, so the dialog never asks to remove zero members.
            if (adapter.getSelectedUids().size() > 0) {
                if(confirmDialog == null){
                    confirmDialog = new ConfirmDialog2(mContext);
                }
                // This generic prompt stays when more uids are selected than getSelectedContacts
                // returns.
                String msg = "确定要删除群成员？";
                List<ContactsDetailEntity> entities = adapter.getSelectedContacts();
                if (adapter.getSelectedUids().size() <= entities.size()) {
                    StringBuilder buffer = new StringBuilder();
                    buffer.append("确定要删除群成员");
                    // 最多列出前三位成员的昵称
                    for (int i = 0; i < entities.size(); i++) {
                        if (i <= 2) {
                            buffer.append(entities.get(i).getNickname());
                            // A separator follows only indexes 0 and 1, and only when another name
                            // comes after. Names A, B give "确定要删除群成员A、B？". Five names A to E give
                            // "确定要删除群成员A、B、C等5位群成员？".
                            if (i < entities.size() - 1 && i < 2) {
                                buffer.append("、");
                            }
                        }
                    }
                    // The total comes from the selected uids, not from the names listed, so any
                    // selection over three gets the count appended.
                    if (adapter.getSelectedUids().size() > 3) {
                        buffer.append("等");
                        buffer.append(adapter.getSelectedUids().size());
                        buffer.append("位群成员？");
                    } else {
                        buffer.append("？");
                    }

                    msg = buffer.toString();
                }
                // The listeners are set again after each show, and setOnClickListener replaces
                // whatever the reused dialog held from an earlier click.
                confirmDialog.showConfirm(msg, "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Closes the confirmation first, then starts the removal with the
                        // selection as it stands.
                        addGroupMembers();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }
        }
    }
}
