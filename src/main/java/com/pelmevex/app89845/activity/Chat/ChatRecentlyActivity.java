/*
 * Lets the user choose one chat, or several, to forward the ShareEntity passed in the intent extra
 * "entity". The recent list is built from the local EMClient conversations, newest first, with
 * conversations from the listed system sender ids left out. The search view gets cached contacts
 * and groups, and these are replaced when the server responses arrive. Adapter, search view and
 * image download all report through messageHandler by what code. In single-choice mode a click
 * forwards at once through RedPacketUtils.shareToChats; in multi-choice mode clicks fill
 * selectedList, and the send button forwards it. When the share carries only a network image, it
 * is downloaded first and the local path replaces imageUrl.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ChatRecentlyAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.packet.ChatMarker;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.entity.chat.ResultContactsEntity;
import com.pelmevex.app89845.entity.my.ChatRecentlysEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.SearchRecyclerView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatRecentlyActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;//标题栏
    private TextView sendButton;//多选时 发送按钮
    private TextView finishView;//关闭按钮
    private TextView titleView;//标题文字
    private RecyclerView recyclerView;//列表
    private ChatRecentlyAdapter recentlyAdapter;//最近聊过列表适配器
    private LinearLayoutManager layoutManager;//列表布局管理器
    private SocialApi<ResultContactsEntity> contactsCallback;//获取通讯录数据接口
    private SocialApi<MyGroupEntity> groupCallback;//获取通讯录群聊数据接口
    private ShareEntity shareEntity;//分享实体类
    /**
     * This list is passed to the adapter's constructor and to the search view. It is changed only
     * through messageHandler, the mode buttons and onActivityResult.
     */
    private List<ChatRecentlyEntity> selectedList = new ArrayList<>();//选择的实体
    private SearchRecyclerView searchView;//搜索功能view
    private ProgressDialog progressDialog;//下载图片提示弹窗
    /**
     * Receives events from the adapter, the search view and the image download, switching on
     * msg.what.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://选择了联系人数量变化
                    hideSoftInput();
                    // Case 1 is the search view reporting a change in selection; the current
                    // selection is pushed back to it and the button label is refreshed.
                    searchView.addRecentlyData(selectedList);
                    updateSendButton();
                    break;
                case 2://取消选中某人
                    String uid = (String) msg.obj;
                    if (uid != null) {
                        // Removes only the first entry whose uid matches, and the adapter
                        // deselects that uid as well.
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (selectedList.get(i).getUid().equals(uid)) {
                                selectedList.remove(i);
                                recentlyAdapter.deselectByUid(uid);
                                break;
                            }
                        }
                        updateSendButton();
                        searchView.updateSearchIcon();
                    }
                    break;
                case 100:// 选择向谁转发
                    hideSoftInput();
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    forwardEntity(entity);
                    break;
                case 101://下载图片 成功回调
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String imagePath = (String) msg.obj;
                    // The downloaded local path replaces the network URL, so later forwards use
                    // the saved file.
                    shareEntity.setImageUrl(imagePath);
                    break;
                case 102://保存图片 失败回调
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "图片保存失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    // A failed image save closes the screen, because there is no image left to
                    // forward.
                    finish();
                    break;
                case 1000:
                    hideSoftInput();
                    break;
                case 3://列表 点击
                    hideSoftInput();
                    ChatRecentlyEntity clickEntity = (ChatRecentlyEntity) msg.obj;
                    if (clickEntity != null) {
                        // In multi-choice mode a click toggles membership by uid: if "7" is
                        // selected, clicking "7" removes it, and clicking "9" adds it. In
                        // single-choice mode the click forwards straight away.
                        if (recentlyAdapter.isMultiChoose()) {
                            boolean isSelect = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).getUid().equals(clickEntity.getUid())) {
                                    selectedList.remove(i);
                                    recentlyAdapter.deselectByUid(clickEntity.getUid());
                                    isSelect = true;
                                    break;
                                }
                            }
                            if (!isSelect) {
                                selectedList.add(clickEntity);
                                recentlyAdapter.selectByUid(clickEntity.getUid());
                            }
                            searchView.addRecentlyData(selectedList);
                            updateSendButton();
                        } else {
                            forwardEntity(clickEntity);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * This only refreshes the send button. For example, 3 selections read
     * "发送(3)" in the active colour, and 0 selections show the plain label in the pale colour.
     */
    private void updateSendButton() {//更新发送按钮文字
        int count = selectedList.size();
        if (count > 0) {
            sendButton.setText("发送(" + count + ")");
            sendButton.setTextColor(getResources().getColor(R.color.color_15bfff));
        } else {
            sendButton.setText("发送");
            sendButton.setTextColor(getResources().getColor(R.color.color_b2ebff));
        }
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_recently);
        setSlidrCanBack();
        // Registered here and unregistered in onDestroy; while registered, a ChatMarker event
        // reaches onEvent and closes the screen.
        MyApplication.getBus().register(this);
        initViews();
        setupViews();
        getData();//获取最近聊过数据
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sendButton = (TextView) findViewById(R.id.tv_right_title);
        finishView = (TextView) findViewById(R.id.tv_finish);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchView = (SearchRecyclerView) findViewById(R.id.recyclerView_search);
    }

    private void setupViews() {
        setupToolbar(toolbar, "");
        titleView.setText("选择一个聊天");
        if (getIntent() != null) {
            // The share payload comes from the intent extra "entity" and is handed to the adapter
            // below.
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("entity");
        }
        recentlyAdapter = new ChatRecentlyAdapter(this, messageHandler, selectedList, shareEntity);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recentlyAdapter);
        recyclerView.setLayoutManager(layoutManager);
        searchView.setHandler(messageHandler);
        sendButton.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }

    /**
     * 获取最近聊过 数据
     */
    public void getData() {
        // 更新数据
        List<ChatRecentlyEntity> chatRecentlyDatas = getRecentConversations();
        // Local conversations fill the list at once. The search view starts from the app-wide
        // cached contacts and groups, and loadContacts and loadGroups replace them with server
        // data.
        recentlyAdapter.setData(chatRecentlyDatas);
        searchView.setRecentlyData(chatRecentlyDatas);
        searchView.setChatData(MyApplication.getInstance().getContactsDataEntity());
        searchView.setGroupData(MyApplication.getInstance().getGroupEntityList());
        loadContacts();// 获取后台最新的好友数据
        loadGroups();// 加载群聊列表
        // Because && binds tighter than ||, there are two cases. The first is no title, no content
        // and an imageUrl beginning with "http". The second is shareType 2 with such an imageUrl,
        // even when a title is set.
        if (TextUtils.isEmpty(shareEntity.getTitle()) &&
                TextUtils.isEmpty(shareEntity.getContent()) &&//转发都为空 且imageUrl 是网络图片
                !TextUtils.isEmpty(shareEntity.getImageUrl()) &&
                shareEntity.getImageUrl().startsWith("http") ||
                shareEntity.getShareType() == 2 && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http")) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage("正在下载图片");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // messageHandler is passed in so the download result comes back on it; cases 101 and
            // 102 are the download outcome cases.
            FileUtil.downloadImage(shareEntity.getImageUrl(), messageHandler);//下载保存网络图片
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                hideSoftInput();
                // The label of finishView stands for the mode. "关闭" means single-choice, so the
                // screen closes; any other label leaves multi-choice, empties the selection and
                // toggles the adapter back.
                if (finishView.getText().toString().equals("关闭")) {//关闭
                    onBackPressed();
                } else {//取消多选状态
                    titleView.setText("选择一个聊天");
                    sendButton.setText("多选");
                    sendButton.setTextColor(getResources().getColor(R.color.color_666666));
                    finishView.setText("关闭");
                    selectedList.clear();
                    recentlyAdapter.toggleMultiChoose();
                    searchView.setMultiChoose(recentlyAdapter.isMultiChoose());
                }
                break;
            case R.id.tv_right_title:
                hideSoftInput();
                // The same button enters multi-choice mode the first time, and while that mode is
                // on it sends the selection.
                if (!recentlyAdapter.isMultiChoose()) {//多选
                    titleView.setText("选择多个聊天");
                    sendButton.setText("发送");
                    finishView.setText("取消");
                    sendButton.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    recentlyAdapter.toggleMultiChoose();
                    searchView.setMultiChoose(recentlyAdapter.isMultiChoose());
                } else {//发送
                    showForwardDialog();
                }
                break;
        }
    }

    /**
     * 去转发
     */
    private void showForwardDialog() {
        // Forwards the whole selection with the flag true; forwardEntity sends a one-item list
        // with the flag false.
        RedPacketUtils.shareToChats(this, getSupportFragmentManager(), selectedList, shareEntity, true);
    }

    private void forwardEntity(ChatRecentlyEntity entity) {
        if (entity != null) {
            List<ChatRecentlyEntity> data = new ArrayList<>();
            data.add(entity);
            RedPacketUtils.shareToChats(this, getSupportFragmentManager(), data, shareEntity, false);
        }
    }

    /**
     * 后台获取通讯录列表
     */
    private void loadContacts() {
        if (contactsCallback == null) {
            contactsCallback = new SocialApi<ResultContactsEntity>();
        }
        contactsCallback.getContacts(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleContacts((ResultContactsEntity) response);
            }

            public void handleContacts(ResultContactsEntity entity) {
                super.onSuccess(entity);
                // Contacts are cached app-wide and given to the search view only when ret is 0 and
                // data is present; otherwise the cached copy stays.
                if (entity.getRet() == 0 && entity.getData() != null) {
                    MyApplication.getInstance().setContactsDataEntity(entity.getData());
                    searchView.setChatData(entity.getData());
                }
            }
        });
    }

    /**
     * 后台获取群聊列表
     */
    private void loadGroups() {
        if (groupCallback == null) {
            groupCallback = new SocialApi<MyGroupEntity>();
        }
        groupCallback.getMyGroups(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroups((MyGroupEntity) response);
            }

            public void handleGroups(MyGroupEntity entity) {
                super.onSuccess(entity);
                // The group list is stored in the application first, and the search view then
                // reads it back from there.
                if (entity.getRet() == 0 && entity.getData() != null &&
                        entity.getData().getList() != null) {
                    MyApplication.getInstance().setGroupEntityList(entity.getData().getList());
                    searchView.setGroupData(MyApplication.getInstance().getGroupEntityList());
                }
            }
        });
    }

    /**
     * 获取最近聊过对话
     */
    protected List<ChatRecentlyEntity> getRecentConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The loop runs while holding the conversation map's lock; conversations with no messages
        // are skipped and the rest are paired with their last message time.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the exception is printed and the list stays in map order.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ChatRecentlyEntity> chatRecentlyData = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            // A conversation is kept only if its last message was not sent by one of the listed
            // sender ids.
            if (sortItem.second != null && sortItem.second.getLastMessage() != null &&
                    !sortItem.second.getLastMessage().getFrom().equals("system") &&
                    !sortItem.second.getLastMessage().getFrom().equals("notice") &&
                    !sortItem.second.getLastMessage().getFrom().equals("nearby") &&
                    !sortItem.second.getLastMessage().getFrom().equals("like") &&
                    !sortItem.second.getLastMessage().getFrom().equals("comment") &&
                    !sortItem.second.getLastMessage().getFrom().equals("qianfan_daily_topic") &&
                    !sortItem.second.getLastMessage().getFrom().equals("qianfan_make_friend") &&
                    !sortItem.second.getLastMessage().getFrom().equals("qianfan_wallet_notice") &&
                    !sortItem.second.getLastMessage().getFrom().equals("qianfan_at") &&
                    !sortItem.second.getLastMessage().getFrom().equals("qianfan_group_notice")
                    ) {
                EMMessage lastMessage = sortItem.second.getLastMessage();
                String uid = "", title = "", image = "";
                int chatType = 0;
                // For a group, the uid is the conversation id. The title comes from the group
                // manager, then from the "groupname" attribute, then from the fixed "群组". Any
                // other chat type leaves uid, title and image empty, with chatType 0.
                if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    chatType = 1;
                    uid = sortItem.second.conversationId();
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(uid);
                    if (group != null) {
                        title += group.getGroupName();
                    } else if (!TextUtils.isEmpty(lastMessage.getStringAttribute("groupname", ""))) {
                        title += lastMessage.getStringAttribute("groupname", "");
                    } else {
                        title += "群组";
                    }
                    image = lastMessage.getStringAttribute("groupimage", "");
                } else if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                    uid = lastMessage.getFrom();
                    // If the current user sent the last message, the peer is the recipient. For
                    // example, user 12 sending to 34 gives uid "34", with title and image from the
                    // "to" and "theadimg" attributes.
                    if (uid.equals(UserSession.getInstance().getUid() + "")) {
                        title = lastMessage.getStringAttribute("to", "");
                        image = lastMessage.getStringAttribute("theadimg", "");
                        uid = lastMessage.getTo();
                    } else {
                        title = lastMessage.getStringAttribute("from", "");
                        image = lastMessage.getStringAttribute("fheadimg", "");
                    }
                }
                ChatRecentlyEntity chatRecentlyEntity = new ChatRecentlyEntity(uid, title, image, chatType);
                chatRecentlyData.add(chatRecentlyEntity);
            }
        }
        return chatRecentlyData;
    }

    private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // Orders by time, newest first: for times 200 and 100, the comparison returns 1
                // when 200 is second, so 200 sorts first.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code 100 result adds the returned chats to the selection, marks them in the
        // adapter, and updates the search view and send button.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ChatRecentlysEntity entity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
            selectedList.addAll(entity.getList());
            searchView.addRecentlyData(selectedList);
            recentlyAdapter.selectEntities(entity.getList());
            updateSendButton();
        }
    }

    @Override
    public void onBackPressed() {
        finish();//退出当前界面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called through the application bus registered in initData; it closes this screen.
     */
    public void onEvent(ChatMarker chatMarker) {
        finish();
    }
}
