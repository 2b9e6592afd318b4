/*
 * Shows a paged list of reward balance records from ShopApi, with pull-to-refresh and load-more
 * when the list is scrolled to its end. Here loading is true only while a request is in flight:
 * loadData sets it and onAfter clears it. page is the next page to fetch, and it advances only
 * after a successful page with items. So a failed or empty response leaves it unchanged, and a
 * retry asks for the same page. hasMore turns false on the first empty page and is reset by
 * pull-to-refresh.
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

public class MyRewardBalanceFragment extends BaseFragment {


    private static final String TAG = "e";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RewardBalanceAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Passed to the adapter. Message 1103 sent through it triggers another loadData.
     */
    private BalanceRefreshHandler handler = new BalanceRefreshHandler(this);

    private int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;
    ShopApi<MyRewardBalanceEntity> model;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_asset_balance;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        layoutManager = new LinearLayoutManager(context);

        // The adapter receives the handler so it can ask for a reload, plus the fixed value 2.
        adapter = new RewardBalanceAdapter(context, handler, 2);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The request is sent before the loading view is shown. Its success path dismisses that
        // view.
        loadData();
        if (statusLayout != null) {
            statusLayout.showLoading(false);
        }
        setupListeners();

    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and allows load-more again, even after an
                // earlier empty page turned it off.
                page = 1;
                hasMore = true;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePos;

            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A request already in flight blocks another one, so repeated idle scroll states
                // at the end of the list do not send the same page more than once.
                if ((newState == 0 &&
                        (lastVisiblePos + 1 == adapter.getItemCount()) &&
                        hasMore && !loading)) {
                    // The footer shows state 1103 before the request is sent.
                    adapter.setFooterState(1103);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updated on each scroll step, so the idle check uses the latest last-visible
                // position.
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        // Set before the request is sent, so an idle scroll state arriving meanwhile does not
        // start a second request.
        loading = true;
        if (model == null) {
            model = new ShopApi<>();
        }
        // Always asks for the current page. page moves forward only in handleResult, after a page
        // with items.
        model.loadPageByTypeAlt(page, 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((MyRewardBalanceEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success and failure alike, so load-more is unblocked and the spinner
                // stops either way.
                loading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // page is not changed here, so the retry listener requests the same page again.
                if (statusLayout != null) {
                    statusLayout.showFailed(false, errorCode);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            public void handleResult(MyRewardBalanceEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    if (statusLayout != null) {
                        statusLayout.dismissLoadingView();
                    }
                    if (result.getData() != null && result.getData().size() > 0) {
                        // Page 1 replaces the list and later pages are appended. page then
                        // advances, so the next request fetches the following page.
                        if (page == 1) {
                            adapter.setRewards(result.getData());
                        } else {
                            adapter.appendRewards(result.getData());
                        }
                        adapter.setFooterState(1104);
                        page++;
                    } else {
                        adapter.setFooterState(1105);
                        // Turns off load-more until the next pull-to-refresh.
                        hasMore = false;
                        // The empty-state message appears only when the adapter holds a single
                        // item of view type 1203.
                        if (adapter.getItemCount() == 1
                                && adapter.getItemViewType(0) == 1203) {
                            statusLayout.showEmptyMessage2(R.mipmap.draft_empty, "还没有任何记录哦～", false);
                        }
                    }
                } else {
                    if (statusLayout != null) {
                        statusLayout.showFailed(false, result.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                }
            }
        });
    }

    public class BalanceRefreshHandler extends Handler {
        /**
         * Holds the fragment weakly. Only message 1103 triggers a reload.
         */
        private WeakReference<MyRewardBalanceFragment> fragmentRef;

        BalanceRefreshHandler(MyRewardBalanceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null && msg.what == 1103) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fragment's handler field after the base class has been destroyed.
        handler = null;
    }
}
