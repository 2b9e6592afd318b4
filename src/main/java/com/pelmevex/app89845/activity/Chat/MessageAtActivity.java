/*
 * Lists the messages in which other users mention the current user, loaded one page at a time with
 * a cursor. initData marks the local "qianfan_at" conversation as read, resets the chat notifier,
 * then calls loadMessages. loadMessages sends the lastMessageId cursor, and showMessages either
 * replaces or appends the rows, then moves the cursor to the last row's id. Pull-to-refresh sets
 * the cursor back to 0. Scrolling idle at the end, or a FootView_GET_DATA_AGAIN message from the
 * adapter, loads the next page. The clear button's dialog deletes all rows on the server and
 * returns the screen to its first-load state.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.MessageAtAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.ChatHelper;
import com.pelmevex.app89845.entity.chat.ChatMessageEntity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MessageAtActivity extends BaseActivity {

    @BindView(R.id.rl_finish) RelativeLayout rlFinish;
    @BindView(R.id.tv_clean) TextView tvClean;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar) Toolbar toolbar;
    private MessageAtAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<ChatMessageEntity.ChatMessageData> messages;
    private ConfirmDialog2 confirmDialog;
    /**
     * While true, loading and failures use the full-screen loadingView; once false they show in
     * the adapter's footer. deleteAllMessages sets it back to true.
     */
    private boolean isFirstLoad = true;
    private SocialApi<ChatMessageEntity> messageRequest;
    /**
     * Paging cursor: 0 asks for the first page, and each non-empty page moves it to that page's
     * last id. The clear dialog also reads a nonzero value as "rows are loaded".
     */
    private int lastMessageId = 0;
    /**
     * Set in initData from getLocalClassName. It goes with every request and is cancelled in
     * onDestroy through ImageLoader.cancelTag.
     */
    private static String tag;
    /**
     * Cleared in onBefore and set again in onAfter, so the scroll listener starts no second page
     * while a request is running. Only the scroll listener checks it; refresh and the handler do
     * not.
     */
    private boolean canLoadMore = true;
    /**
     * Serves both as the handler's message what and as a footer state passed to the adapter.
     */
    public static final int FootView_GET_DATA_AGAIN = 1103;

    // the adapter's footer asks to load the next page again
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == FootView_GET_DATA_AGAIN)
                loadMessages();
        }
    };


    @Override
    protected void preCreateSetup() {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_at);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // tag must be set before loadMessages, because the request uses it.
        tag = getLocalClassName();
        messages = new ArrayList<>();
        messageRequest = new SocialApi<ChatMessageEntity>();
        initView();
        // The true argument asks the SDK to create the conversation if it is absent, so
        // markAllMessagesAsRead always has a conversation object to act on.
        EMConversation mConversation  = EMClient.getInstance().chatManager().getConversation("qianfan_at", EMConversation.EMConversationType.Chat, true);
        mConversation.markAllMessagesAsRead();
        ChatHelper.getInstance().getNotifier().reset();
        loadMessages();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0,0);
        // One dialog serves every clear request; initListener wires its buttons once.
        confirmDialog = new ConfirmDialog2(this, R.style.DialogTheme);
        adapter = new MessageAtAdapter(this, messages,handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initListener();
    }

    public void initListener() {
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.showDialog("确定清空所有消息？","确定", "取消");
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cursor of 0 means no page has loaded since the last reset, so no delete is
                // sent and the "列表为空" toast shows instead.
                if (lastMessageId != 0){
                    deleteAllMessages();
                }else{
                    Toast.makeText(MessageAtActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                confirmDialog.dismiss();
            }
        });

        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetCursor();
                loadMessages();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the last item is fully visible and scrolling has stopped. With 11
                // items, the last fully visible position 10 gives 10 + 1 == 11.
                if ((layoutManager.findLastCompletelyVisibleItemPosition() + 1) == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                    adapter.setFooterState(FootView_GET_DATA_AGAIN);
                    loadMessages();
                }
            }
        });
    }

    private void loadMessages() {
        // Captured so that onSuccess can drop a reply whose cursor was reset meanwhile. A page
        // requested at cursor 57 is ignored if a refresh has set lastMessageId to 0 before that
        // page arrives.
        final int requestCursor = lastMessageId;
        messageRequest.getMessageList("2", lastMessageId + "", tag, new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoadMore = false;
                if (isFirstLoad) loadingView.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
                // This runs after both success and error, so the refresh spinner stops either way.
                if (swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request,  Exception e,  int id) {
                if (isFirstLoad) {
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMessages();
                        }
                    });
                } else {
                    // A failed later page leaves the rows in place and only sets footer state
                    // 1106, which showMessages also uses for a nonzero ret.
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuccess(ChatMessageEntity chatMessageEntity) {
                super.onSuccess(chatMessageEntity);
                // A response for a cursor that has since been reset belongs to an older list.
                if (requestCursor != lastMessageId) return;
                showMessages(chatMessageEntity);
            }
        });
    }

    private void resetCursor() {
        lastMessageId = 0;
    }

    private void showMessages(ChatMessageEntity messageEntity) {
        // A nonzero ret takes the same path as a network error: the full-screen failure on first
        // load, otherwise footer state 1106.
        if (messageEntity.getRet() != 0) {
            if (isFirstLoad){
                loadingView.showFailed(messageEntity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMessages();
                    }
                });
            }else{
                adapter.setFooterState(1106);
            }
        } else {
            if (isFirstLoad) {
                isFirstLoad = false;
                loadingView.dismissLoadingView();
            }
            // Both branches below set the cursor to the id of the page's last row. If a page ends
            // with id 80, the next request sends "80".
            if (messageEntity.getData().size() != 0 ) {
                tvClean.setVisibility(View.VISIBLE);
                // A cursor of 0 means a first load or a refresh, so the rows are replaced instead
                // of appended.
                if (lastMessageId == 0){
                    adapter.clear();
                    adapter.addData(messageEntity.getData());
                    lastMessageId = messageEntity.getData().get(messageEntity.getData().size() - 1).getId();
                }else {
                    adapter.addData(messageEntity.getData());
                    lastMessageId = messageEntity.getData().get(messageEntity.getData().size() - 1).getId();
                }
                // Footer state 1104 follows a non-empty page, and 1105 follows an empty later
                // page.
                adapter.setFooterState(1104);
            } else {
                // An empty first page means the whole list is empty, so the empty view shows and
                // the clear button hides.
                if (lastMessageId == 0){
                    tvClean.setVisibility(View.GONE);
                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                }else{
                    adapter.setFooterState(1105);
                }
            }
        }
    }

    private void deleteAllMessages() {
        // The ids of the loaded rows are sent as the string form of adapter.getAllIds().
        messageRequest.clearMessageList("2", adapter.getAllIds() + "", tag, new BaseResultCallback<ChatMessageEntity>(){
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request,  Exception e,  int id) {
                Toast.makeText(MessageAtActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ChatMessageEntity chatMessageEntity) {
                super.onSuccess(chatMessageEntity);
                // Only ret 0 resets the screen: the cursor goes to 0 and isFirstLoad to true, so
                // the next load acts like the first. Any other ret leaves everything as it was.
                if(chatMessageEntity.getRet() == 0){
                    Toast.makeText(MessageAtActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                    tvClean.setVisibility(View.GONE);
                    isFirstLoad = true;
                    resetCursor();
                    adapter.clear();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads under this tag, and removes queued retry messages so no loadMessages
        // call runs after destroy.
        ImageLoader.cancelTag(tag);
        handler.removeMessages(MessageAtActivity.FootView_GET_DATA_AGAIN);
        messageRequest = null;
        messages = null;
        adapter = null;
        layoutManager = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
