/*
 * Shows and edits the settings of one chat group, combining the server's group record (name,
 * cover, notice, description, members, searchability) with local chat SDK state (push blocking and
 * the stored conversation). initData reads the group id from the launching intent, binds views
 * through findViews and then initView, and starts loadGroupDetail, whose successful result fills
 * the screen and is kept in groupDetail. Most click handlers and event handlers read groupDetail
 * afterwards. Toggles and dialog buttons send changes through the shared actionRequest or through
 * SDK calls on short-lived background threads. Event-bus handlers, registered in initData and
 * removed in onDestroy, patch the notice, the member list and the edit state when other screens
 * change them.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.GroupMemberAdapter;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.ChatHelper;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.chat.GroupDetailEntity;
import com.pelmevex.app89845.event.packet.ChatCount;
import com.pelmevex.app89845.event.packet.ChatGroup;
import com.pelmevex.app89845.event.packet.ChatNotice;
import com.pelmevex.app89845.event.packet.ChatRoom;
import com.pelmevex.app89845.event.packet.ChatUser;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.ToggleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single onClick implementation serves every clickable view registered in initView and
 * dispatches on the view id.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GroupDetailActivity";

    private Toolbar toolbar;
    private TextView groupNameView;
    private TextView noticeView;
    private TextView noticeEmptyView;
    private TextView descriptionView;
    private TextView descriptionEmptyView;
    private ToggleButton msgBlockedToggle;
    private TextView clearConversationView;
    private Button btnExitGroup;
    private RecyclerView recyclerView;
    private GroupMemberAdapter memberAdapter;

    private RelativeLayout groupNoticeLayout;
    private FrameLayout memberMoreLayout;
    private TextView editButton;
    private SimpleDraweeView groupAvatar;
    private LinearLayout announcementEmptyLayout;
    private ToggleButton btnCanSearch;
    private LinearLayout groupQrLayout;
    private ImageView noticeEmptyArrow;
    private LinearLayout canSearchLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout reportLayout;

    /**
     * Created lazily in the exit dialog's confirm handler before dissolveGroup or quitGroup runs.
     * Both of those call show() on it directly and dismiss it in their callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Both confirm dialogs are created on first use and then reused. Their button listeners are
     * attached again each time a dialog is opened.
     */
    private ConfirmDialog2 clearDialog;
    private ConfirmDialog3 exitDialog;
    /**
     * Reused for the first load, for pull-to-refresh and for the retry button on the failure view.
     */
    private SocialApi<GroupDetailEntity> detailRequest;
    /**
     * Shared by the searchability toggle, dissolve and quit, and created lazily by whichever of
     * them runs first.
     */
    private SocialApi<BaseResultEntity> actionRequest;

    /**
     * Chat SDK group id from the "eid" extra. It is used for push blocking, the local conversation
     * lookup and the detail request, and a null value closes the screen before anything else runs.
     */
    private String groupId = null;
    private String nickname = null;
    /**
     * Null until the first successful load and replaced on each later successful load. The event
     * handlers change its member count and notice in place, so the screen can stay in step without
     * reloading.
     */
    private GroupDetailEntity.GroupDetailData groupDetail;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_chat_room_detail);
        setSlidrCanBack();
        // Registration happens before the id check, so the unregister in onDestroy always has a
        // matching registration, even when the activity finishes at once.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            // Any exception while reading the extras is only printed, so the fields stay null and
            // the null check below ends the screen.
            try {
                groupId = getIntent().getStringExtra("eid");
                nickname = getIntent().getStringExtra("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // From here on the code can rely on groupId being non-null.
        if (groupId == null) {
            finish();
            return;
        }
        findViews();
        initView();
        // Everything in this task runs off the UI thread because the cache eviction and the SDK
        // server fetch can block.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                if(getIntent() != null){
                    String headImg = getIntent().getStringExtra("headimg");
                    // Removes the cover URL passed as "headimg" from every Fresco cache layer. The
                    // cover that handleResult loads later is therefore fetched again instead of
                    // being shown from an earlier cached copy.
                    if(!TextUtils.isEmpty(headImg)){
                        ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                        Uri uri = Uri.parse(headImg);
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        LogUtils.logError(TAG,"清除群头像缓存");
                    }
                }
                try {
                    // The group fetched from the chat server is only logged and is not stored. A
                    // HyphenateException is logged and does not affect the rest of setup.
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    LogUtils.logDebug(TAG, "环信群组名称：" + group.getGroupName() + "," + "人数：" + group.getMemberCount());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LogUtils.logError(TAG, e.getMessage() + "");
                }
            }
        });
        loadGroupDetail();
    }

    private void initView() {
        // The loading view stays up until handleResult dismisses it or one of the failure paths
        // replaces it.
        mLoadingView.showLoading();
        setupToolbar(toolbar, "群组设置");
        // Member avatars are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(this);
        recyclerView.setAdapter(memberAdapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        clearConversationView.setOnClickListener(this);
        btnExitGroup.setOnClickListener(this);
        groupNoticeLayout.setOnClickListener(this);
        memberMoreLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        announcementEmptyLayout.setOnClickListener(this);
        groupQrLayout.setOnClickListener(this);
        groupAvatar.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        // The listener moves the switch to the reported state and then applies it through
        // setMsgBlocked. setMsgBlocked moves the switch back on the UI thread if the SDK call
        // fails.
        msgBlockedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    msgBlockedToggle.toggleOn();
                } else {
                    msgBlockedToggle.toggleOff();
                }
                setMsgBlocked(on);
            }
        });

        // Same pattern as the block switch. updateCanSearch resets the switch to the opposite
        // state when the server call fails or returns a nonzero ret.
        btnCanSearch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    btnCanSearch.toggleOn();
                } else {
                    btnCanSearch.toggleOff();
                }
                updateCanSearch(on);
            }
        });
        // The starting position comes from ChatHelper's cached no-push list, which setMsgBlocked
        // refreshes after every successful change.
        if (ChatHelper.getInstance().isNoPushGroup(groupId)) {
            msgBlockedToggle.setToggleOn(false);
        } else {
            msgBlockedToggle.setToggleOff(false);
        }
        // Hidden until the server's edit status arrives. handleResult then passes that status to
        // updateEditButton.
        editButton.setVisibility(View.GONE);
        // A pull reloads the detail, and both the success and the error callbacks stop the
        // spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroupDetail();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        // Must run before initView, which dereferences every field assigned here.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeEmptyView = (TextView) findViewById(R.id.tv_notice_empty);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionEmptyView = (TextView) findViewById(R.id.tv_description_empty);
        msgBlockedToggle = (ToggleButton) findViewById(R.id.btn_msg_blocked);
        clearConversationView = (TextView) findViewById(R.id.tv_clear_conversion);
        btnExitGroup = (Button) findViewById(R.id.btn_exit_group);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        groupNoticeLayout = (RelativeLayout) findViewById(R.id.rl_group_notice);
        memberMoreLayout = (FrameLayout) findViewById(R.id.fl_member_more);
        editButton = (TextView) findViewById(R.id.btn_edit);
        groupAvatar = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        announcementEmptyLayout = (LinearLayout) findViewById(R.id.ll_announcement_empty);
        btnCanSearch = (ToggleButton) findViewById(R.id.btn_can_search);
        groupQrLayout = (LinearLayout) findViewById(R.id.ll_group_qr);
        noticeEmptyArrow = (ImageView) findViewById(R.id.iv_notice_empty_arrow);
        canSearchLayout = (LinearLayout) findViewById(R.id.ll_can_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        reportLayout = (LinearLayout) findViewById(R.id.ll_report);
    }

    /**
     * 加载数据
     */
    private void loadGroupDetail() {
        // Created once and reused for every reload.
        if (detailRequest == null) {
            detailRequest = new SocialApi<>();
        }
        detailRequest.getGroupDetail(groupId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to GroupDetailEntity and handled in handleResult, which
                // also handles nonzero server codes.
                handleResult((GroupDetailEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int nId) {
                // On a transport failure the refresh spinner stops and the loading view shows the
                // failure for nId. Its retry click calls this method again.
                super.onError(request, e, nId);
                if ((refreshLayout != null) && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (mLoadingView != null) {
                    mLoadingView.showFailed(nId);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGroupDetail();
                        }
                    });
                }
            }

            public void handleResult(GroupDetailEntity bean) {
                // A ret of 0 with non-null data counts as success. Any other ret shows the failed
                // view with that ret as the code, and groupDetail keeps its previous value.
                super.onSuccess(bean);
                if ((refreshLayout != null) && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (bean.getRet() == 0 && bean.getData() != null) {
                    GroupDetailEntity.GroupDetailData data = bean.getData();
                    groupDetail = bean.getData();
                    // A can_search value of 1 turns the switch on, and any other value turns it
                    // off.
                    if (data.getCan_search() == 1) {
                        btnCanSearch.setToggleOn(false);
                    } else {
                        btnCanSearch.setToggleOff(false);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoading();
                    }
                    // Loads the cover after the cache eviction in initData, so an updated image at
                    // the same URL is downloaded again.
                    ImageUtils.loadImage(groupAvatar, Uri.parse(data.getCover()));
                    groupNameView.setText(data.getName());
                    showNotice(data.getNotice());
                    showDescription(data.getDesc());
                    // The adapter is told whether the group is full. For example, 50 members with
                    // a maximum of 50 gives true, and 49 members gives false.
                    memberAdapter.setData(data.getUsers(), data.getNum() >= data.getMax_num(), data.getIs_admin(), data.getGid());
                    // Runs before the admin branch below, so for a non-admin the edit button set
                    // here is hidden again right after.
                    updateEditButton(data.getIs_edit());

                    // Only is_admin == 1 gets the dissolve label. onClick later compares the
                    // button text against that exact label to choose between dissolving and
                    // quitting, so the label and those comparisons must change together.
                    if (data.getIs_admin() == 1) {
                        btnExitGroup.setText("解散群聊");
                        noticeEmptyArrow.setVisibility(View.VISIBLE);
                        noticeEmptyView.setVisibility(View.VISIBLE);
                        canSearchLayout.setVisibility(View.VISIBLE);
                        announcementEmptyLayout.setEnabled(true);
                    } else {
                        btnExitGroup.setText("删除并退出");
                        noticeEmptyArrow.setVisibility(View.GONE);
                        noticeEmptyView.setVisibility(View.GONE);
                        canSearchLayout.setVisibility(View.GONE);
                        editButton.setVisibility(View.GONE);
                        // Disabling the empty-notice row keeps non-admins from opening the
                        // announcement editor when there is no notice.
                        announcementEmptyLayout.setEnabled(false);
                    }

                    // The "more members" entry appears only from 10 members up. For example, 9
                    // members hide it and 10 show it.
                    if (data.getNum() < 10) {
                        memberMoreLayout.setVisibility(View.GONE);
                    } else {
                        memberMoreLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLoadingView != null) {
                        mLoadingView.showFailed(bean.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGroupDetail();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Maps the server's edit status to the button: 1 means editable (dark text, enabled), 2 means
     * under review (grey text, disabled), and any other value hides it. The ChatUser event also
     * calls this with 2.
     */
    private void updateEditButton(int status) {
        if (status == 1) {
            editButton.setText("编辑");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_666666));
            editButton.setEnabled(true);
        } else if (status == 2) {
            editButton.setText("审核中");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            editButton.setEnabled(false);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示公告
     */
    private void showNotice(String notice) {
        // A null or empty notice swaps in the empty-notice layout. Both layouts lead to the same
        // click case in onClick.
        if (!TextUtils.isEmpty(notice)) {
            groupNoticeLayout.setVisibility(View.VISIBLE);
            announcementEmptyLayout.setVisibility(View.GONE);
            noticeView.setText(notice);
        } else {
            // The old text is cleared so a notice removed on the server does not stay in the
            // hidden view after a refresh.
            noticeView.setText("");
            groupNoticeLayout.setVisibility(View.GONE);
            announcementEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示群描述
     */
    private void showDescription(String description) {
        // Same swap as showNotice, using the description views.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionEmptyView.setVisibility(View.GONE);
            descriptionView.setText(description);
        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
            descriptionEmptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Apart from the edit and member-more cases, these branches read groupDetail without
        // checking it, so they rely on a successful load having run first.
        switch (v.getId()) {
            case R.id.btn_edit:
                // Nothing happens until the detail has loaded. The edit screen receives the
                // current id, cover, name and description as extras.
                if (groupDetail != null) {
                    AppConfig.getInstance().putString("tempGroupAvatar", "");
                    Intent intent = new Intent(this, GroupEditInfoActivity.class);
                    intent.putExtra("groupId", groupDetail.getGid());
                    intent.putExtra("groupImage", groupDetail.getCover());
                    intent.putExtra("groupName", groupDetail.getName());
                    intent.putExtra("groupDescription", groupDetail.getDesc());
                    startActivity(intent);
                }
                break;
            case R.id.btn_exit_group:

                if (exitDialog == null) {
                    exitDialog = new ConfirmDialog3(mContext);
                }
                // Before the first successful load the button still shows its layout text, which
                // does not match the dissolve label, so the quit dialog is shown.
                if ("解散群聊".equals(btnExitGroup.getText().toString())) {
                    exitDialog.showConfirm("解散群聊", "一旦解散，群组会被删除，所有的成员都会被踢出", "确认解散", "取消");
                } else {
                    exitDialog.showConfirm("退出群聊", "退出后，不会再接收到此群的消息", "确定", "取消");
                }

                // The listener is attached again on each open, so it reads the button label as it
                // is at confirm time.
                exitDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(mContext);
                        }
                        // The label decides both the progress message and whether dissolveGroup or
                        // quitGroup runs. progressDialog exists by this point because it is
                        // created just above.
                        if ("解散群聊".equals(btnExitGroup.getText().toString())) {
                            progressDialog.setMessage(getString(R.string.chatting_is_dissolution));
                        } else {
                            progressDialog.setMessage(getString(R.string.is_quit_the_group_chat));
                        }
                        if ("解散群聊".equals(btnExitGroup.getText().toString())) {
                            dissolveGroup();
                        } else {
                            quitGroup();
                        }
                    }
                });

                exitDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                break;
            case R.id.fl_member_more:
                if (groupDetail != null) {
                    // A gid of 0 stops the member screen from opening.
                    if (groupDetail.getGid() == 0) {
                        return;
                    }
                    // Passes the admin flag and the current and maximum counts. Those counts
                    // include the changes made by the ChatGroup and ChatRoom event handlers.
                    Intent intent = new Intent(this, GroupMembersActivity.class);
                    intent.putExtra("groupId", groupDetail.getGid());
                    intent.putExtra("is_admin", groupDetail.getIs_admin());
                    intent.putExtra("groupNum", groupDetail.getNum());
                    intent.putExtra("groupMaxNum", groupDetail.getMax_num());
                    startActivity(intent);
                }
                break;
            case R.id.ll_announcement_empty:
            case R.id.rl_group_notice:
                // With a notice, the read-only announcement screen opens with its text and
                // notice_at. Without one, the editor opens with an empty announcement.
                if (!TextUtils.isEmpty(groupDetail.getNotice())) {
                    Intent intent = new Intent(this, GroupAnnouncementActivity.class);
                    intent.putExtra("is_admin", groupDetail.getIs_admin());
                    intent.putExtra("announcement", groupDetail.getNotice());
                    intent.putExtra("noticeAt", groupDetail.getNotice_at());
                    intent.putExtra("groupId", groupDetail.getGid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupAnnouncementEditActivity.class);
                    intent.putExtra("is_admin", groupDetail.getIs_admin());
                    intent.putExtra("announcement", "");
                    intent.putExtra("groupId", groupDetail.getGid());
                    startActivity(intent);
                }
                break;
            case R.id.ll_group_qr:
                Intent intent = new Intent(this, GroupQrCodeActivity.class);
                intent.putExtra("qrcode_url", groupDetail.getQr_url());
                intent.putExtra("group_name", groupDetail.getName());
                intent.putExtra("group_desc", groupDetail.getDesc());
                intent.putExtra("group_avatar", groupDetail.getCover());
                startActivity(intent);
                break;
            // Sends the report with this group's gid as belong_id and the fixed values the report
            // screen expects for user_id, belong_type and type.
            case R.id.ll_report:
                Intent reportIntent = new Intent(mContext, ReportActivity.class);
                reportIntent.putExtra("user_id", 0);
                reportIntent.putExtra("belong_type", 4);
                reportIntent.putExtra("type", 0);
                reportIntent.putExtra("belong_id", groupDetail.getGid());
                startActivity(reportIntent);
                break;
            case R.id.simpleDraweeView:

                // The cover is wrapped as a one-item photo list shown at position 0, so the viewer
                // can display and save it.
                List<AttachesEntity> data = new ArrayList<>();
                AttachesEntity entity = new AttachesEntity();
                entity.setBig_url(groupDetail.getCover());
                data.add(entity);

                Intent photoIntent = new Intent(this, PhotoSeeAndSaveActivity.class);
                photoIntent.putExtra("photo_list", (Serializable) data);
                photoIntent.putExtra("position", 0);
                startActivity(photoIntent);
                break;
            case R.id.tv_clear_conversion:
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog2(mContext);
                }
                // Clearing affects only the locally stored conversation. The success toast is
                // shown right after the clear and does not depend on any result.
                clearDialog.showConfirm("确定要清空聊天记录？", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        clearConversationMessages();
                        Toast.makeText(mContext, "清除成功！", Toast.LENGTH_SHORT).show();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Each call makes a fresh single-thread executor. shutdown() still lets the queued task finish
     * and then lets the thread end, and callers get no handle to wait on the task or cancel it.
     */
    private static void runInBackground(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    /**
     * A value of true adds this group to the SDK's no-push list and false removes it. On failure
     * the switch is moved back to its previous position on the UI thread and a toast is shown.
     */
    private void setMsgBlocked(boolean on) {
        com.hyphenate.util.EMLog.d(TAG, "change to unblock group msg");
        if (!on) {
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groupIdList = new ArrayList<String>();
                        groupIdList.add(groupId);
                        // A value of false removes the group from the no-push list. The cached
                        // list in ChatHelper is then replaced from the SDK so the next screen open
                        // reads the new state.
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIdList, false);
                        ChatHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOn();
                                Toast.makeText(getApplicationContext(), "解除群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        } else {
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groupIdList = new ArrayList<String>();
                        groupIdList.add(groupId);
                        // true adds this group to the SDK's no-push list. The cached list in
                        // ChatHelper is replaced afterwards so later checks in initView agree.
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIdList, true);
                        ChatHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOff();
                                Toast.makeText(getApplicationContext(), "群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends 1 for on and 0 for off. Both the error path and a nonzero ret reset the switch to the
     * opposite of the requested state. The call reads groupDetail, and the switch row is shown
     * only after a load that found an admin.
     */
    private void updateCanSearch(final boolean on) {
        if (actionRequest == null) {
            actionRequest = new SocialApi<>();
        }
        actionRequest.setGroupCanSearch(groupDetail.getGid(), on ? 1 : 0, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int nId) {
                super.onError(request, e, nId);
                btnCanSearch.setToggle(!on);
            }

            public void handleResult(BaseResultEntity bean) {
                super.onSuccess(bean);
                if (bean.getRet() != 0) {
                    btnCanSearch.setToggle(!on);
                }
            }
        });
    }

    private void clearConversationMessages() {
        // Looks up the local group conversation for groupId. If none exists the result is null and
        // nothing is cleared.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
    }

    /**
     * 解散群聊
     */
    private void dissolveGroup() {
        progressDialog.show();
        if (actionRequest == null) {
            actionRequest = new SocialApi<>();
        }
        // Asks the server to change the group type with value 2. A nonzero ret only closes the
        // progress dialog, and the screen stays open.
        actionRequest.updateGroupType(groupDetail.getGid(), 2, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int nId) {
                super.onError(request, e, nId);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResult(BaseResultEntity bean) {
                super.onSuccess(bean);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On success the code posts a ChatCount event with the gid, clears local history
                // and finishes with RESULT_OK so the opening screen can react.
                if (bean.getRet() == 0) {
                    MyApplication.getBus().post(new ChatCount(groupDetail.getGid()));
                    clearConversationMessages();
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 退出群聊
     */
    private void quitGroup() {
        progressDialog.show();
        if (actionRequest == null) {
            actionRequest = new SocialApi<>();
        }
        actionRequest.dismissGroup(groupDetail.getGid(), new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int nId) {
                super.onError(request, e, nId);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResult(BaseResultEntity bean) {
                super.onSuccess(bean);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A nonzero ret leaves the screen open with only the progress dialog closed.
                if (bean.getRet() == 0) {
                    MyApplication.getBus().post(new ChatCount(groupDetail.getGid()));
                    clearConversationMessages();
                    Toast.makeText(mContext, "退出成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Updates the visible notice and the cached one together. notice_at is rebuilt locally from
     * the current user name and time, so reopening the announcement screen shows it without a
     * reload.
     */
    public void onEvent(ChatNotice event) {
        if (event != null) {
            String newAnnouncement = event.getText();
            showNotice(newAnnouncement);
            groupDetail.setNotice(newAnnouncement);
            groupDetail.setNotice_at(UserSession.getInstance().getUserName() + " 编辑于" + DateUtil.getCurrentTime());
        }
    }

    public void onEvent(ChatGroup event) {
        // ChatGroup carries the target group id in its count field. Events for other groups are
        // ignored, as are events that arrive before a successful load.
        if (event != null && groupDetail != null && groupDetail.getGid() == event.getCount()) {
            if (event.getMembers() != null && event.getMembers().size() > 0) {
                // Adds the number of new members to the count and then works out the full flag
                // again. For example, 48 members plus 3 gives 51, which is at least a maximum of
                // 50, so the adapter is told the group is full.
                groupDetail.setNum(groupDetail.getNum() + event.getMembers().size());
                memberAdapter.addMembers(event.getMembers(), groupDetail.getNum() >= groupDetail.getMax_num());
            }
        }
    }

    /**
     * ChatRoom carries the target gid in its size field. Only events for this group with a
     * non-empty contact list remove members and lower the count by the number removed.
     */
    public void onEvent(ChatRoom event) {
        if (event != null && groupDetail != null && groupDetail.getGid() == event.getSize()) {
            if (event.getContacts() != null && event.getContacts().size() > 0) {
                memberAdapter.removeMembers(event.getContacts());
                groupDetail.setNum(groupDetail.getNum() - event.getContacts().size());
            }
        }
    }

    /**
     * When isOnline() is true, the code shows the under-review message and switches the edit
     * button to its pending state, the same as status 2 from the server.
     */
    public void onEvent(ChatUser event) {
        if (event.isOnline()) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(mContext);
            dialog.showMessage("你修改的群资料已提交审核，修改的内容会在审核通过后更新显示",
                    "知道了");
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            updateEditButton(2);
        }
    }

    /**
     * Delegates to onBackPressed, so this close path also finishes without setting a result.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
