/*
 * Lists one user's likes, chosen by uid, as a paged RecyclerView with pull-to-refresh and
 * load-more. initData reads the uid, builds the list and calls loadData, which fetches page `page`
 * through a reused FeedApi. Its callback appends rows to dataList, advances page and sets the
 * adapter footer, or hands failures to the base-class emptyView with a retry. The refreshing,
 * loading and hasMore flags are shared by the swipe listener, the scroll listener and the
 * callback: a refresh clears the list on its next non-empty page, and no scroll load starts while
 * a request is in flight. The adapter also gets a StrangerHandler, whose message 1103 triggers
 * loadData.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.MyLikeStrangerAdapter;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.MyLikeEntity;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyLikeStrangerActiivty extends BaseActivity {

    private LinearLayout finishLayout;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyLikeStrangerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown so far; the callback appends to it, and clears it first after a refresh, before
     * calling notifyDataSetChanged.
     */
    private List<MyLikeEntity.MyLikeData> dataList;
    private FeedApi<MyLikeEntity> request;
    /**
     * Cleared when a page comes back empty and reset on refresh; the scroll listener only loads
     * more while it is true.
     */
    private boolean hasMore = true;
    private StrangerHandler handler = new StrangerHandler(MyLikeStrangerActiivty.this);
    /**
     * Next page to request, starting at 1; incremented only after a non-empty page arrives, so a
     * failed request retries the same page number.
     */
    private int page = 1;
    private int uid = 0;
    /**
     * Set by a pull-to-refresh; the next non-empty page clears dataList before appending and then
     * resets this flag.
     */
    private boolean refreshing = false;
    /**
     * True from loadData until the callback's onAfter, blocking scroll-triggered loads meanwhile.
     */
    private boolean loading = false;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_like_stranger);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        finishLayout = (LinearLayout) findViewById(R.id.rl_finish);
        if (getIntent() != null) {
            // a link (pelmevex://...?uid=) gives its numbers as text
            String linkUid = getIntent().getStringExtra("uid");
            try {
                // A string uid extra wins over an int extra. A non-numeric string or no extra at
                // all leaves uid at 0, e.g. "42" gives 42 and "abc" gives 0.
                uid = linkUid != null ? Integer.parseInt(linkUid) : getIntent().getIntExtra("uid", 0);
            } catch (NumberFormatException e) {
                uid = 0;
            }
        }
        // A uid of 0 means no usable user, so a toast is shown and the activity is asked to
        // finish.
        if (uid == 0) {
            Toast.makeText(context, "uid不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        dataList = new ArrayList<>();
        // The handler is passed to the adapter; a 1103 message sent to it runs loadData.
        adapter = new MyLikeStrangerAdapter(this, dataList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        initListener();
        loadData();
        // Shows the base-class loading state for the first request; the callback later dismisses
        // it or replaces it with a failure or empty state.
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Wires the refresh, scroll and close listeners.
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and re-enables paging. The list is not cleared
                // here but when the first new page arrives, so old rows stay visible meanwhile.
                refreshing = true;
                page = 1;
                hasMore = true;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && hasMore && !loading) {
                    // The footer is set to 1103 before the request; the callback later replaces it
                    // with 1104, 1105 or 1106.
                    adapter.setFooterState(1103);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible adapter position on every scroll so the idle check can
                // compare it with getItemCount; e.g. with 21 items the check passes when this is
                // 20, since 20 + 1 == 21.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests page `page` of the user's likes and routes the outcome to
     * the empty view or the list footer.
     */
    private void loadData() {
        // The FeedApi is created on the first call and reused for every later page.
        if (request == null) {
            request = new FeedApi<MyLikeEntity>();
        }
        loading = true;
        // Requests page `page` for uid; every outcome comes back through this callback.
        request.fetchUserPosts(uid, page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleEntity((MyLikeEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clears the in-flight flag and stops a running refresh spinner once the request
                // ends.
                loading = false;
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // With an empty view, the failure takes over the screen and a tap retries the same
                // page; without one, only the footer changes to 1106.
                if (emptyView != null) {
                    emptyView.showFailed(errorCode);
                    emptyView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            public void handleEntity(MyLikeEntity entity) {
                super.onSuccess(entity);
                // A non-zero ret is handled like a request error, with the ret value shown as the
                // failure code.
                if (entity.getRet() != 0) {
                    if (emptyView != null) {
                        emptyView.showFailed(entity.getRet());
                        emptyView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (emptyView != null && emptyView.isShown()) {
                        emptyView.dismissLoadingView();
                    }

                    // An empty page sets the footer to its no-more state and clears hasMore, so
                    // scrolling to the end does not request again until a refresh.
                    if (entity.getData() == null || entity.getData().size() <= 0) {
                        adapter.setFooterState(1105);
                        hasMore = false;
                        // When the adapter holds a single item whose view type is 1203, the empty
                        // view shows the empty image and message.
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            emptyView.showEmpty(R.mipmap.draft_empty, "成为第一次喜欢TA的人吧～", true);
                        }
                    } else {
                        if (refreshing) {
                            dataList.clear();
                            refreshing = false;
                        }
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                        // Page advances only here, e.g. page 1 returning 10 rows leaves 10 rows
                        // shown and page = 2 for the next request.
                        page++;
                        adapter.setFooterState(1104);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the RecyclerView when the activity is destroyed.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handler given to the adapter; it holds the activity only through a weak reference and runs
     * loadData for message 1103, ignoring other codes.
     */
    public class StrangerHandler extends Handler {
        private WeakReference<MyLikeStrangerActiivty> activityRef;

        StrangerHandler(MyLikeStrangerActiivty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                switch (msg.what) {
                    case 1103:
                        loadData();
                        break;
                }
            }
        }
    }
}
