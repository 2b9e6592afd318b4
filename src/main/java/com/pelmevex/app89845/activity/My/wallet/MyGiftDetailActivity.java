/*
 * Shows a paged list of gift records with pull-to-refresh and load-more when the list is scrolled
 * to its end. loadGifts requests the current page through ShopApi. Its callback replaces the list
 * on page 1, appends on later pages, advances page and sets the adapter footer state. The scroll
 * listener, the refresh listener, the error view's retry click and handler message 1103 from the
 * adapter all lead back into loadGifts. The shared page, loading and requestSerial fields let a
 * newer request supersede an older one, so only the newest response updates the screen.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.GiftDetailAdapter;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.wallet.MyGiftDetailEntity;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

public class MyGiftDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GiftDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter so it can post message 1103. It holds the activity through a
     * WeakReference.
     */
    private GiftDetailHandler handler = new GiftDetailHandler(this);

    private ShopApi<MyGiftDetailEntity> entityRequest;

    /**
     * Next page to request. It starts at 1, goes back to 1 on pull-to-refresh, and grows only
     * after a successful non-empty page.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * True from the moment loadGifts starts until the current request's onAfter runs. While it is
     * true, the scroll listener starts no further load.
     */
    private boolean loading;
    /**
     * Counts every request issued. Each callback captures its own value and ignores itself once a
     * newer request has been started.
     */
    private int requestSerial = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift_detail);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        initView();

        // The first load starts right away, with page still 1.
        loadGifts();

        if (loadingView != null) {
            loadingView.setLoading(false);
        }
    }


    @Override
    protected void preCreateSetup() {

    }

    private void findViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
    }

    private void initView() {

    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(context);
        adapter = new GiftDetailAdapter(this, handler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Triggers the next page when scrolling stops with the last adapter item visible. With 20
        // records plus the footer the adapter reports 21 items, so last visible position 20 gives
        // 20 + 1 == 21 and a load starts.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == adapter.getItemCount())) {
                    if (hasMore && !loading) {
                        // 底部显示加载中
                        adapter.setFooterState(1103);
                        loadGifts();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible position on every scroll, so the idle check uses the
                // position where scrolling stopped.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the callback sees page 1 and replaces the list. The
                // loading flag does not block a refresh. The new request raises requestSerial, so
                // any page load still in flight is ignored when it returns.
                page = 1;
                loadGifts();
            }
        });
    }

    private void loadGifts() {
        if (entityRequest == null)
            entityRequest = new ShopApi<>();
        loading = true;
        // Captured per request. For example, a page 2 load gets serial 3, and a refresh started
        // before it returns gets serial 4, so all callbacks of serial 3 return early.
        final int serial = ++requestSerial;
        entityRequest.loadRecords(page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                MyGiftDetailEntity entity = (MyGiftDetailEntity) data;
                handleResult(entity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A superseded request must not clear loading or stop the refresh spinner while
                // the newer request is still running.
                if (serial != requestSerial) {
                    return;
                }
                loading = false;
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                if (serial != requestSerial) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.showError(false, errCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGifts();
                        }
                    });
                } else {
                    // 底部显示加载失败
                    adapter.setFooterState(1106);
                }
            }

            public void handleResult(MyGiftDetailEntity entity) {
                // The base callback's onSuccess runs for every response, stale or not. Only the
                // screen updates below are skipped for stale serials.
                super.onSuccess(entity);
                if (serial != requestSerial) {
                    return;
                }
                // A non-zero ret is handled like a network error: the error page with retry when
                // loadingView exists, otherwise footer state 1106.
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showError(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGifts();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showContent();
                    }
                    // 更新数据
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // page is still 1 after a refresh or on the first load, so the list is
                        // replaced instead of appended.
                        if (page == 1) {
                            adapter.setData(entity.getData());
                        } else {
                            adapter.addData(entity.getData());
                        }
                        adapter.setFooterState(1104);
                        // Advanced only here, so an empty or failed page is requested again with
                        // the same number.
                        page++;
                    } else {
                        // 底部显示没有更多
                        adapter.setFooterState(1105);

                        // 列表中只剩底部视图时显示空页面
                        if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            // loadingView is null-checked here as elsewhere in this callback.
                            // The empty page starts below the title
                            // bar (its height, or the height it takes once laid out), which stays on top.
                            loadingView.setPaddingTop(Math.max(toolbar.getHeight(), toolbar.getMinimumHeight()));
                            loadingView.showEmptyMessage2(R.mipmap.draft_empty, "还没有任何记录哦～", false);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    public class GiftDetailHandler extends Handler {

        private WeakReference<MyGiftDetailActivity> activityRef;

        GiftDetailHandler(MyGiftDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyGiftDetailActivity activity = activityRef.get();
            // Once the activity is gone or finishing, pending messages are dropped instead of
            // being handled.
            if (activity == null || activity.isFinishing()) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            if (activityRef != null) {
                switch (msg.what) {
                    // 点击底部视图重新加载
                    case 1103:
                        // Message 1103 from the adapter reloads the current page.
                        loadGifts();
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler field and detaching the adapter drops the references they held to
        // this activity.
        handler = null;
        recyclerView.setAdapter(null);
    }
}
