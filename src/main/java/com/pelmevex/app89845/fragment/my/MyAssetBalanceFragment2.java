/*
 * Shows a paged list of MyRewardBalanceEntity records, requested from ShopApi with the value 2, in
 * a RecyclerView with pull-to-refresh and load-more at the bottom. setupViews wires the list and
 * starts the first request. The refresh listener, the scroll listener, the retry buttons and
 * RefreshHandler all lead into loadBalance. Those paths share three fields: page is the next page
 * to fetch, hasMore turns false after an empty page, and loading stops a second scroll-triggered
 * request until the current one ends.
 */
package com.pelmevex.app89845.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.MyRewardBalanceEntity;
import com.pelmevex.app89845.fragment.adapter.RewardBalanceAdapter;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * @desc: 历史记录
 */

public class MyAssetBalanceFragment2 extends BaseFragment {
    private static final String LOG_TAG = "f";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_asset_balance;
    }

    private RewardBalanceAdapter adapter;
    ShopApi<MyRewardBalanceEntity> balanceRequest;
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * The next page to request. It starts at 1, goes up by one after each non-empty page, and goes
     * back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Turned false once a page comes back empty, which stops further scroll loads until a refresh
     * sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Set true only by the scroll listener and cleared in onAfter; the refresh path neither checks
     * nor sets it.
     */
    private boolean loading = false;

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(context);
        // The adapter is given refreshHandler, whose message 1103 reloads the current page; 2 is
        // the same value that loadBalance passes as the request's second argument.
        adapter = new RewardBalanceAdapter(context, refreshHandler,2);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // 设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //初始化数据
        loadBalance();
        if(null != stateView) {
            stateView.showLoading(false);
        }
        setupListeners();
    }

    private void setupListeners() {
        // 刷新数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so handleResult replaces the adapter contents
                // instead of appending to them.
                page = 1;
                hasMore = true;
                loadBalance();
            }
        });

        //滚动到底部加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisible is recorded in onScrolled. The bottom counts as reached when
                // lastVisible is the final adapter position, e.g. 11 items at positions 0–10 and
                // lastVisible 10.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == adapter.getItemCount()) {
                    // hasMore is cleared once the end is reached, and only one page request runs
                    // at a time.
                    if(hasMore && !loading) {
                        loading = true;
                        // Footer 1103 shows while the next page loads; handleResult or onError may
                        // then replace it with 1104, 1105 or 1106.
                        adapter.setFooterState(1103);
                        loadBalance();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadBalance() {
        if(null == balanceRequest) {
            balanceRequest = new ShopApi<>();
        }
        balanceRequest.loadPageByTypeAlt(page, 2, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((MyRewardBalanceEntity)o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing the flag here lets the next bottom-of-list scroll start another
                // request, and the pull-to-refresh spinner is stopped if it is showing.
                loading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // With a state view, the failure shows full-screen with a retry that reloads the
                // same page, since page was not advanced; otherwise the list footer switches to
                // 1106.
                if (stateView != null) {
                    stateView.showFailed(false, code);
                    stateView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadBalance();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            public void handleResult(MyRewardBalanceEntity response) {
                super.onSuccess(response);
                // A non-zero ret is handled like a request failure and is passed to showFailed as
                // the code.
                if (response.getRet() != 0) {
                    if (stateView != null) {
                        stateView.showFailed(false, response.getRet());
                        stateView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadBalance();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (stateView != null) {
                        stateView.dismissLoadingView();
                    }
                    // A non-empty page replaces the list when page is 1 and is appended otherwise,
                    // then page advances; e.g. after page 3 loads, the next scroll asks for page
                    // 4.
                    if (null != response.getData() && response.getData().size() > 0) {
                        if (page == 1) {
                            adapter.setRewards(response.getData());
                        } else {
                            adapter.appendRewards(response.getData());
                        }
                        adapter.setFooterState(1104);
                        page++;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                        // The empty message shows only when the adapter reports exactly one item
                        // whose view type is 1203.
                        if (stateView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            stateView.showEmptyMessage2(R.mipmap.draft_empty, "还没有任何记录哦～", false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHandler = null;
    }

    /**
     * The adapter receives this handler. It keeps a WeakReference to the fragment, and on message
     * 1103 it calls the enclosing fragment's loadBalance; other message codes do nothing.
     */
    public class RefreshHandler extends Handler {
        private WeakReference<MyAssetBalanceFragment2> fragmentRef;

        RefreshHandler(MyAssetBalanceFragment2 fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) return;
            switch (msg.what) {
                case 1103: {
                    loadBalance();
                }
                break;
            }
        }
    }
}
