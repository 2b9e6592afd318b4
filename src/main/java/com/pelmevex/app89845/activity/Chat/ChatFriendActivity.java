/*
 * Shows the user's chat friends as a paged list with pull-to-refresh, loading more on scroll, and
 * an action that clears every friend. Each loadFriends call requests one page from SocialApi,
 * keyed by the lastId cursor. On success the page is appended, or it replaces the list when the
 * cursor was 0, and lastId moves to the last item's id. The refresh listener, the scroll listener,
 * ActivityHandler and the retry buttons all enter through loadFriends, and they share the lastId,
 * hasMore and isLoading fields. deleteAllFriends empties the local list at once and, once the
 * server confirms, resets the cursor and shows the empty view.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ChatFriendAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.chat.ChatFriendEntity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:好友列表
 */

public class ChatFriendActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;//标题栏
    private ImageView finishButton;
    private TextView clearButton;
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private RecyclerView recyclerView;//列表展示好友
    private ChatFriendAdapter friendAdapter;//好友列表适配器
    private List<ChatFriendEntity.ChatFriendData> friendList;//列表数据
    private LinearLayoutManager layoutManager;//列表布局管理器
    private SocialApi<ChatFriendEntity> friendCallback;//好友接口
    private SocialApi<BaseResultEntity> deleteCallback;//清空好友接口
    /**
     * Built at field initialisation, so it already exists when initData hands it to the adapter's
     * constructor.
     */
    private ActivityHandler handler = new ActivityHandler(this);//消息处理
    /**
     * A value of 0 means the first page: a successful first-page response clears friendList before
     * appending, and a refresh or a confirmed delete sets it back to 0.
     */
    private int lastId = 0;// 获取下一页所需要的id
    /**
     * Only read by the scroll listener. An empty page sets it to false and a non-empty page sets
     * it back to true.
     */
    private  boolean hasMore = true;//是否有更多数据
    /**
     * Set just before each request and cleared in onAfter. Only the scroll listener checks it;
     * refresh and retry call loadFriends without looking at it.
     */
    private boolean isLoading = false;//是否正在请求
    private ConfirmDialog2 clearDialog;//确定清空弹窗

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_friend);
        finishButton = (ImageView) findViewById(R.id.iv_finish);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Must run after all views are found. The listeners bound in initListener and the
        // first request rely on every field being non-null.
        toolbar.setContentInsetsAbsolute(0,0);
        setSlidrCanBack();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The adapter receives this same list instance, so each later change to friendList is
        // followed by notifyDataSetChanged.
        friendList = new ArrayList<>();
        friendAdapter = new ChatFriendAdapter(this, friendList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(friendAdapter);
        recyclerView.setLayoutManager(layoutManager);
        initListener();
        loadFriends();
        // The loading view is shown after the request has been sent. A successful response with
        // ret 0 hides it.
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    private void initListener() {
        finishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next successful response replace the list instead
                // of appending to it.
                lastId = 0;
                loadFriends();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll event, so it holds the latest last-visible position when
            // scrolling stops.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the last adapter position is on
                // screen. For example, with 21 items and last visible position 20, 20 + 1 == 21
                // triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == friendAdapter.getItemCount()) {
                    if (hasMore && !isLoading) {
                        // The footer gets state 1103 before the request; the success and failure
                        // paths later replace it with 1104, 1105 or 1106.
                        friendAdapter.setFooterState(1103);
                        loadFriends();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public class ActivityHandler extends Handler {
        private WeakReference<ChatFriendActivity> activityRef;

        /**
         * Holds the activity through a WeakReference; the adapter receives this handler in
         * initData.
         */
        ActivityHandler(ChatFriendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                switch (msg.what) {
                    // Message 1103 calls the enclosing activity's loadFriends, which asks again
                    // with the current lastId.
                    case 1103:
                        loadFriends();
                        break;
                }
            }
        }
    }

    private void loadFriends() {
        if (friendCallback == null) {
            friendCallback = new SocialApi<ChatFriendEntity>();
        }
        isLoading = true;
        // Copy of the cursor at send time; onSuccess drops the response if lastId has changed
        // since.
        final int requestCursor = lastId;
        friendCallback.getChatFriends(lastId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // A page asked before a refresh reset the cursor belongs to the older list.
                if (requestCursor != lastId) return;
                handleSuccess((ChatFriendEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing the flag here lets the scroll listener issue the next page request, and
                // the spinner started by a pull-to-refresh is stopped.
                isLoading = false;
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errId) {
                // With a status view, the error is shown with a retry that repeats the same page;
                // without one, the footer shows state 1106.
                if (statusView != null) {
                    statusView.showError(errId);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadFriends();
                        }
                    });
                } else {
                    friendAdapter.setFooterState(1106);
                }
            }

            // A non-zero ret is handled like a network error. With ret 0, a non-empty page is
            // merged and advances the cursor, and an empty page marks the end of the list.
            public void handleSuccess(ChatFriendEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() != 0) {
                    if (statusView != null) {
                        statusView.showError(entity.getRet());
                        statusView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadFriends();
                            }
                        });
                    } else {
                        friendAdapter.setFooterState(1106);
                    }
                } else {
                    // 隐藏加载
                    if (statusView != null) {
                        statusView.hide();
                    }
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // This check must come before lastId is updated below; it sees the cursor
                        // the page was requested with.
                        if (lastId == 0) {
                            friendList.clear();
                        }
                        // The clear button appears only once some friends have loaded, and it is
                        // hidden again after a confirmed delete.
                        clearButton.setVisibility(View.VISIBLE);
                        friendList.addAll(entity.getData());
                        friendAdapter.notifyDataSetChanged();
                        friendAdapter.setFooterState(1104);
                        hasMore = true;
                        // The next page starts after the last received id. For example, a page
                        // with ids 50, 42, 37 sets lastId to 37.
                        lastId = entity.getData().get(entity.getData().size() - 1).getId();
                    } else {
                        friendAdapter.setFooterState(1105);
                        // This stops further scroll-triggered loads until a non-empty page sets
                        // the flag back to true.
                        hasMore = false;
                        // The empty message appears only when the adapter reports a single item
                        // whose view type is 1203.
                        if (friendAdapter.getItemCount() == 1 &&
                                friendAdapter.getItemViewType(0) == 1203) {
                            statusView.showEmptyMessage2(R.mipmap.icon_empty,
                                    "加照片，填资料，寻找有缘人哦～", true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();//返回上一个界面
                break;
            case R.id.tv_clear:
                if (clearDialog == null) {
                    // The dialog is created once and reused; its text and both button listeners
                    // are set again on each click.
                    clearDialog = new ConfirmDialog2(this);
                }
                clearDialog.setContent("确定清空？", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAllFriends();
                        clearDialog.dismiss();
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
     * Sends lastId with the clear request. The local list is emptied right after the request is
     * sent, without waiting for the result.
     */
    private void deleteAllFriends() {
        if (deleteCallback == null) {
            deleteCallback = new SocialApi<BaseResultEntity>();
        }
        deleteCallback.clearChatFriends(lastId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDeleteResult((BaseResultEntity) response);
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
            public void onError(Request request, Exception e, int errId) {
                // A failure shows the error view with a retry that sends the clear request again.
                if (statusView != null) {
                    statusView.showError(errId);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteAllFriends();
                        }
                    });
                }
            }

            public void handleDeleteResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    Toast.makeText(ChatFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    statusView.showEmptyMessage2(R.mipmap.icon_empty,
                            "加照片，填资料，寻找有缘人哦～", true);
                    // The cursor goes back to 0, so tapping the empty view reloads from the first
                    // page.
                    lastId = 0;
                    clearButton.setVisibility(View.GONE);
                    statusView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFriends();
                        }
                    });
                }
            }
        });
        friendList.clear();
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the RecyclerView and drops the two API objects when the
        // activity is destroyed.
        recyclerView.setAdapter(null);
        friendCallback = null;
        deleteCallback =null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
