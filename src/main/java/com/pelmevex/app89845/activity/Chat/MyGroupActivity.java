/*
 * Shows the signed-in user's group list in a RecyclerView, with pull-to-refresh and paging by
 * scrolling. getData is the single loading path: it requests the current page through SocialApi,
 * and its callback either replaces the list (page 1) or appends to it, or else shows an empty or
 * failed state. The fields canRequest, hasMore, page and lastLoadFailed are shared by the refresh
 * listener, the scroll listener and that callback, and together they decide whether the next
 * scroll loads and which page it asks for. Bus events update or remove single groups while the
 * activity is registered, from initData until onDestroy.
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

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.MyGroupAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.event.packet.ChatCount;
import com.pelmevex.app89845.event.packet.ChatStatus;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class MyGroupActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    public static final String TAG = "GroupsActivity";
    private boolean canRequest = true;
    private MyGroupAdapter adapter;
    private boolean hasMore = false;
    private int page = 1;
    private boolean lastLoadFailed = false;
    private SocialApi<MyGroupEntity> dataRequest;

    /**
     * Handed to MyGroupAdapter, so the adapter can post messages here. Message what 1103 reloads
     * the current page without changing page, and any message stops the refresh spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_group);
        setSlidrCanBack();

        // The onEvent methods below receive bus events only while this registration holds, and
        // onDestroy undoes it.
        MyApplication.getBus().register(this);
        findViews();
        initView();

        // statusLayout comes from BaseActivity and is null-checked at every use here. When it is
        // null, failures fall back to the adapter footer instead.
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
        getData();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void initView() {
        setupToolbar(toolbar, "我的聊天室");
        adapter = new MyGroupAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This blocks scroll-triggered loads until onAfter sets canRequest back to true.
                // Resetting page to 1 makes showGroups replace the list instead of appending to
                // it.
                canRequest = false;
                page = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are kept from onScrolled so the idle-state check can tell whether the list
            // stopped on its last item and whether the last movement was downward.
            private int lastVisiblePosition;
            private int dy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list rests on its last item after scrolling down
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // dy > 0 requires the last scroll to have gone down, so settling at the bottom
                    // after an upward move starts no load. hasMore stays false until a page has
                    // returned items.
                    if (canRequest && hasMore && dy > 0) {
                        canRequest = false;
                        adapter.setFooterState(1103);
                        // After a failed load the page number is kept, so the same page is asked
                        // for again. For example, if page 2 fails, lastLoadFailed is true and the
                        // next scroll requests page 2, not 3.
                        if (!lastLoadFailed) {
                            page++;
                        }
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                this.dy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * Creates the SocialApi on first use and reuses it afterwards. The page sent is whatever the
     * caller left in page, so refresh and scroll set it before calling.
     */
    public void getData() {

        if (dataRequest == null) {
            dataRequest = new SocialApi<>();
        }
        dataRequest.getRecommendedGroups(page, new BaseResultCallback() {

            @Override
            public void onSuccess(Object object) {

                lastLoadFailed = false;
                showGroups((MyGroupEntity) object);

            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                // canRequest stays false while a request is in flight and onAfter restores it, so
                // the scroll listener starts no new load during that time.
                canRequest = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canRequest = true;
            }

            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                super.onError(call, e, id);
                // Marks the failure so the next scroll retries the same page rather than
                // advancing.
                lastLoadFailed = true;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (statusLayout != null) {
                    statusLayout.showFailed(id);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }

            }

            // Handles a decoded reply. ret 0 counts as success; any other value is shown like a
            // network error, through statusLayout or the footer.
            public void showGroups(MyGroupEntity myGroupEntity) {

                super.onSuccess(myGroupEntity);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (myGroupEntity.getRet() == 0) {
                    if (statusLayout != null) {
                        statusLayout.dismissLoading();
                    }
                    // On page 1 the adapter's data is replaced; later pages are appended. An empty
                    // first page never calls setData, so the adapter keeps what it held and the
                    // empty state is shown.
                    if (page == 1) {
                        if (myGroupEntity.getData().getList() != null && myGroupEntity.getData().getList().size() > 0) {
                            adapter.setData(myGroupEntity.getData().getList());
                        } else {
                            if (statusLayout != null) {
                                statusLayout.showEmpty("你尚未加入任何群聊\n可以自己创建群聊\n或者去聊天室列表找点感兴趣的");
                            }
                        }
                    } else {
                        adapter.addData(myGroupEntity.getData().getList());
                    }

                    // hasMore depends only on whether this page returned items, so paging stops
                    // after the first empty page. For example, page 3 with items sets footer 1104
                    // and allows page 4; an empty page 4 sets 1105 and blocks further scroll loads
                    // until a refresh.
                    if (myGroupEntity.getData() != null && myGroupEntity.getData().getList() != null && myGroupEntity.getData().getList().size() > 0) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                    }
                } else {
                    // Flagging the failure here keeps the next scroll from advancing the page
                    // counter, just as after a network error.
                    lastLoadFailed = true;
                    if (statusLayout != null) {
                        statusLayout.showFailed(myGroupEntity.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });

                    } else {
                        adapter.setFooterState(1106);
                    }
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * On a successful status with a nonzero gid, the matching group is set to status 3 and the
     * list is fetched again from the first page.
     */
    public void onEvent(ChatStatus chatStatus) {
        if (chatStatus.isSuccess()) {
            if (chatStatus.getGid() != 0) {
                // Updates the matching item in place and stops at the first gid match.
                // notifyDataSetChanged then redraws the whole list.
                for (MyGroupEntity.MyGroupList.MyGroupData myGroupData : adapter.getDataList()) {
                    if (myGroupData.getGid() == chatStatus.getGid()) {
                        myGroupData.setStatus(3);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // Also shows a one-button confirmation dialog; its button only dismisses it.
                ConfirmDialog2 dialog = new ConfirmDialog2(context);
                dialog.showInfo("你创建的群已提交后台审核，请耐心等待", "确定");
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                page = 1;
                getData();
            }
        }
    }

    public void onEvent(ChatCount chatCount) {
        // Removes the first entry whose gid matches the event. The break right after remove
        // matters, because continuing a for-each over a list just changed by remove can throw
        // ConcurrentModificationException. If no gid matches, nothing is removed, but the list is
        // still redrawn.
        for (MyGroupEntity.MyGroupList.MyGroupData data : adapter.getDataList()) {
            if (data.getGid() == chatCount.getGid()) {
                adapter.getDataList().remove(data);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
