/*
 * Shows a paged list of comment notifications from SocialApi (list type "1") and marks the local
 * "comment" chat conversation as read when opened. loadMessages sends one page request keyed by
 * lastMessageId. handleResult then either replaces the adapter's rows (cursor 0) or appends to
 * them, and moves the cursor to the last row's id. Pull-to-refresh resets the cursor. Settling at
 * the list end loads the next page. The confirm dialog clears the list on the server.
 * loadGeneration lets only the newest request's callbacks change state.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.MessageCommentAdapter;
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

public class MessageCommentActivity extends BaseActivity {
    /**
     * These footer codes are passed to setFooterState and are also the Message.what values that
     * handler turns into a page load.
     */
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public static final int FOOTVIEW_GET_MORE = 1104;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private MessageCommentAdapter messageAdapter;
    private List<ChatMessageEntity.ChatMessageData> messages;
    private LinearLayoutManager layoutManager;
    private ConfirmDialog2 dialog;
    private SocialApi<ChatMessageEntity> dataLoader;

    /**
     * True until a page loads with ret 0, and set back to true after a clear; while true, progress
     * and failures use the full-screen stateLayout instead of the footer.
     */
    private boolean firstLoad = true;
    /**
     * Tag sent with every SocialApi call and given to ImageLoader.cancel in onDestroy; being
     * static, it is one value for all instances.
     */
    private static String localClassName;
    /**
     * Paging cursor sent with each request; 0 means nothing is loaded yet, which makes
     * handleResult replace rather than append.
     */
    private int lastMessageId = 0;
    /**
     * Cleared in onBefore and restored in the newest request's onAfter, so the scroll listener
     * cannot start a load while one is pending.
     */
    private boolean canLoadMore = true;
    private int loadGeneration = 0;
    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_comment);
        ButterKnife.bind(this);
        setSlidrCanBack();
        localClassName = getLocalClassName();
        // Must exist before initView, because the adapter is built over this list.
        messages = new ArrayList<>();
        dataLoader = new SocialApi<>();
        initView();
        // The final true asks the Hyphenate SDK to create the conversation if it is absent, so the
        // read-marking below has an object to act on.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatHelper.getInstance().getNotifier().reset();
        loadMessages();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // Stays hidden until handleResult receives a non-empty page.
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        // The adapter gets handler, the path by which footer codes come back here as load
        // requests.
        messageAdapter = new MessageCommentAdapter(MessageCommentActivity.this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initListener();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void initListener() {
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show("确定清空？", "确定", "取消");
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows, only a toast is shown and no server call is made; the dialog
                // closes in both cases.
                if (messageAdapter.getDataList().size() > 0) {
                    deleteMessages();
                } else {
                    Toast.makeText(MessageCommentActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
                loadMessages();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Loads only when scrolling has stopped, the final adapter item is completely
                    // visible and no request is pending; e.g. with 11 items, last visible position
                    // 10 gives 10 + 1 == 11.
                    if ((layoutManager.findLastCompletelyVisibleItemPosition() + 1) == messageAdapter.getItemCount()
                            && newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                        messageAdapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                        loadMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private void loadMessages() {
        // Each call takes a new number; if a refresh (generation 4) starts during a page load
        // (generation 3), every callback of 3 except onBefore finds a mismatch and returns.
        final int generation = ++loadGeneration;
        dataLoader.getMessageList("1", "" + lastMessageId, localClassName, new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // onBefore has no generation check, so each new request blocks scroll loading
                // until the newest one finishes.
                canLoadMore = false;
                if (firstLoad)
                    stateLayout.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (generation != loadGeneration) return;
                try {
                    canLoadMore = true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (generation != loadGeneration) return;
                try {
                    // Before any successful page, the whole screen shows the failure with a
                    // tap-to-retry; later failures only set footer code 1106.
                    if (firstLoad) {
                        stateLayout.showFailed(errorCode);
                        stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMessages();
                            }
                        });
                    } else {
                        messageAdapter.setFooterState(1106);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                if (generation != loadGeneration) return;
                handleResult(response);
            }
        });
    }

    /**
     * 重置最后一个id.
     */
    private void resetPaging() {
        lastMessageId = 0;
    }

    private void handleResult(ChatMessageEntity data) {
        // A nonzero ret follows the same two paths as a transport error in onError.
        if (data.getRet() != 0) {
            if (firstLoad) {
                stateLayout.showFailed(data.getRet());
                stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMessages();
                    }
                });
            } else {
                messageAdapter.setFooterState(1106);
            }
        } else {
            if (firstLoad) {
                stateLayout.dismissLoading();
                // Cleared only on ret 0, so after a failed first load a retry still uses the
                // full-screen states.
                firstLoad = false;
            }
            if (data.getData().size() != 0) {
                rl_clean.setVisibility(View.VISIBLE);
                // A page whose last row has id 42 leaves lastMessageId at 42, and the next load
                // sends "42"; with cursor 0 the old rows are dropped first.
                if (lastMessageId == 0) {
                    messageAdapter.clearData();
                    messageAdapter.addData(data.getData());
                    lastMessageId = data.getData().get(data.getData().size() - 1).getId();
                } else {
                    messageAdapter.addData(data.getData());
                    lastMessageId = data.getData().get(data.getData().size() - 1).getId();
                }
                messageAdapter.setFooterState(FOOTVIEW_GET_MORE);
            } else {
                // An empty page sets footer code 1105; the full-screen empty view appears only
                // when nothing was loaded before.
                messageAdapter.setFooterState(1105);
                if (lastMessageId == 0) {
                    stateLayout.showEmpty();
                }
            }
        }
    }


    private void deleteMessages() {
        // The clear request's cursor comes from the adapter, not from lastMessageId.
        dataLoader.clearMessageList("1", "" + messageAdapter.getLastMessageId(), localClassName, new BaseResultCallback() {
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
                Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Toast.makeText(MessageCommentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                // Paging restarts from cursor 0 with firstLoad true, so the next load uses the
                // full-screen loading view again.
                stateLayout.showEmpty();
                firstLoad = true;
                lastMessageId = 0;
                messageAdapter.clearData();
            }
        });
    }


    /**
     * 底部视图重新加载或加载更多
     */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both footer codes start a load; any other what value is ignored.
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    loadMessages();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.cancel(localClassName);
        // Both footer messages are removed, so no pending message reaches loadMessages after destroy.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        handler.removeMessages(FOOTVIEW_GET_MORE);
        if(null != dataLoader)
            dataLoader = null;
        if(null != messages)
            messages = null;
        if(null != messageAdapter)
            messageAdapter = null;
        if(null != layoutManager)
        layoutManager = null;
    }
}
