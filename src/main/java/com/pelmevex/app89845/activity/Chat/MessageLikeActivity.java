/*
 * Shows a paged list of like notifications from SocialApi (list type "0") and marks the local
 * "like" chat conversation as read when opened. loadMessages sends one page request keyed by
 * lastMessageId. Its callbacks go to showLoading, hideLoading, showError and handleResult, which
 * replaces or appends rows and advances the cursor to the last row's id. Refresh resets the
 * cursor, reaching the end while idle loads more, and the confirm dialog clears the list on the
 * server using the same cursor. Only a success whose cursor still matches lastMessageId changes
 * the list.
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
import com.pelmevex.app89845.activity.Chat.adapter.MessageLikeAdapter;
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

public class MessageLikeActivity extends BaseActivity {

    /**
     * These footer codes serve as setFooterState values and as the Message.what codes that handler
     * turns into loadMessages calls.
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

    private MessageLikeAdapter messageAdapter;
    private List<ChatMessageEntity.ChatMessageData> messages;
    private LinearLayoutManager layoutManager;
    private ConfirmDialog2 dialog;
    private SocialApi<ChatMessageEntity> dataLoader;

    /**
     * While true, progress and failures use the full-screen stateLayout; set again after an empty
     * first page or a clear.
     */
    private boolean firstLoad = true;
    private static String localClassName;
    /**
     * Paging cursor: 0 means nothing is loaded. The OK button also treats a nonzero value as "list
     * has rows", and deleteMessages sends it.
     */
    private int lastMessageId = 0;
    /**
     * False from showLoading until hideLoading, which keeps the scroll listener from starting
     * overlapping loads.
     */
    private boolean canLoadMore = true;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        setSlidrCanBack();

        localClassName = getLocalClassName();
        messages = new ArrayList<>();
        dataLoader = new SocialApi<>();
        initView();

        // The final true creates the "like" conversation if it is absent before it is marked read.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("like", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatHelper.getInstance().getNotifier().reset();
        loadMessages();


    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        messageAdapter = new MessageLikeAdapter(MessageLikeActivity.this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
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
                // Uses the cursor rather than the row count as the emptiness test; cursor 0 only
                // shows a toast.
                if (lastMessageId != 0) {
                    deleteMessages();
                } else {
                    Toast.makeText(MessageLikeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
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
                // With the cursor at 0, the next successful page replaces the rows.
                resetPaging();
                loadMessages();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set on each onScrolled from findLastVisibleItemPosition, which counts partly visible
            // items; 0 until the first scroll callback.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // For example, 11 items with position 10 last seen gives 10 + 1 == 11, so a
                    // settled scroll with no pending request loads the next page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisiblePosition
                            + 1) == messageAdapter.getItemCount()
                            && canLoadMore) {
                        messageAdapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                        loadMessages();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                } catch (Exception e) {
                    // Any exception in this check closes the activity.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private void loadMessages() {
        // Captured at send time; onBefore, onAfter and onError always run, and only onSuccess
        // compares it with the current cursor.
        final int requestCursor = lastMessageId;
        dataLoader.getMessageList("0", "" + lastMessageId, localClassName, new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                showError(errorCode);
            }

            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                // A response for a cursor that has since been reset belongs to an older list.
                if (requestCursor != lastMessageId) return;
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

    private void showLoading() {
        try {
            // Even pages after the first block further scroll loads here; only the first load
            // shows the full-screen spinner.
            canLoadMore = false;
            if (firstLoad)
                stateLayout.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(ChatMessageEntity data) {
        try {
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
                    firstLoad = false;
                }

                // An empty first page shows the empty message and sets firstLoad back to true, so
                // the next load uses full-screen states. The size check below still runs and sets
                // footer code 1105.
                if (data.getData().isEmpty() && lastMessageId == 0) {
                    stateLayout.showEmptyMessage("暂无内容", true);
                    firstLoad = true;
                }

                if (data.getData().size() != 0) {
                    rl_clean.setVisibility(View.VISIBLE);
                    // Cursor 0 drops old rows before adding; otherwise the page is appended.
                    // Either way the cursor becomes the last row's id, e.g. 42, sent as "42" next
                    // time.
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
                    messageAdapter.setFooterState(1105);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showError(int errorCode) {
        try {
            // Same split as the ret check: full-screen failure with retry before the first
            // success, footer code 1106 after.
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

    private void hideLoading() {
        try {
            canLoadMore = true;
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteMessages() {
        try {
            // The clear request sends the current cursor, the id of the last row loaded.
            dataLoader.clearMessageList("0", "" + lastMessageId, localClassName, new BaseResultCallback() {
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
                    Toast.makeText(MessageLikeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    Toast.makeText(MessageLikeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Resets to the first-load state, so a later refresh starts from cursor 0 with
                    // full-screen loading.
                    stateLayout.showEmpty();
                    firstLoad = true;
                    lastMessageId = 0;
                    messageAdapter.clearData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 底部视图重新加载或加载更多
     */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both footer codes start a load; other what values are ignored.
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
        // Stops image requests tagged with this class's name.
        ImageLoader.cancel(localClassName);
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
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
