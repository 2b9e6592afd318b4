/*
 * Lists the user's asset balance records page by page, with pull-to-refresh and loading of further
 * pages when the list is scrolled to its end. It follows the same flow as the type 2 balance
 * screen but requests type 1 from ShopApi. initData sets up the RecyclerView and
 * AssetBalanceAdapter, issues the first request, then attaches the listeners. The callback in
 * loadBalance decides between replacing rows, appending rows or ending paging. page, hasMore and
 * isLoading are read and written by the swipe listener, the scroll listener and that callback.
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
import com.pelmevex.app89845.entity.my.MyAssetBalanceEntity;
import com.pelmevex.app89845.fragment.adapter.AssetBalanceAdapter;
import com.pelmevex.app89845.fragment.pai.PaiFriendRecommendFragment;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * 我的资产流水
 */
public class MyAssetBalanceListFragment extends BaseFragment {
    private static final String TAG = PaiFriendRecommendFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    // 资产流水请求
    ShopApi<MyAssetBalanceEntity> balanceRequest;

    private AssetBalanceAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter when it is built; message 1103 sent to it runs loadBalance.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    /**
     * 加载更多
     */
    private int page = 1;
    /**
     * Turns false after a successful response with no rows and is restored only by
     * pull-to-refresh.
     */
    private boolean hasMore = true;
    /**
     * Raised at the start of every loadBalance and lowered again in onAfter.
     */
    private boolean isLoading = false;

    /**
     * Forwards message 1103 to the enclosing fragment's loadBalance; other message codes do
     * nothing.
     */
    public class RefreshHandler extends Handler {
        private WeakReference<MyAssetBalanceListFragment> fragmentRef;

        RefreshHandler(MyAssetBalanceListFragment fragment) {
            fragmentRef = new WeakReference<MyAssetBalanceListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            switch (msg.what) {
                case 1103: // 上拉加载更多
                    MyAssetBalanceListFragment.this.loadBalance();
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.swiperefreshlayout);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        layoutManager = new LinearLayoutManager(context);
        adapter = new AssetBalanceAdapter(context, handler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Issued while page is 1, so the response fills the adapter through setData rather than
        // addData.
        loadBalance();

        if (loadingView != null) {
            loadingView.showLoading(false);
        }

        bindListeners();
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page and hasMore makes the following success replace the list and lets
                // scroll loading resume.
                page = 1;
                hasMore = true;
                loadBalance();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 可见视图最后下标
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // hasMore turns false once an empty page arrives, and no new page is requested
                // while one is still pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Example: with 15 items the check passes only when position 14 is the last
                    // one visible; the footer shows state 1103 while the next page is fetched.
                    if (hasMore && !isLoading) {
                        adapter.setFooterState(1103);
                        loadBalance();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //计算最后可见项的下标值
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * 获取余额记录
     */
    private void loadBalance() {
        // Built lazily on the first load and kept for all following requests.
        if (balanceRequest == null) {
            balanceRequest = new ShopApi<MyAssetBalanceEntity>();
        }
        isLoading = true;

        // Requests type 1 for the current page; page is advanced only after a non-empty success,
        // so retries after a failure repeat the same page.
        balanceRequest.loadPageByType(page, 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((MyAssetBalanceEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Lowers the in-flight flag and ends the refresh spinner if one is running.
                isLoading = false;
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception error, int type) {
                // If a loading view exists it shows the failure and reloads the current page on
                // click; otherwise the footer alone changes to state 1106.
                if (loadingView != null) {
                    loadingView.showFailed(false, type);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBalance();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }


            public void handleResult(MyAssetBalanceEntity entity) {
                super.onSuccess(entity);

                // A non-zero ret takes the same route as a request error: failed view with retry,
                // or footer state 1106.
                if ((entity.getRet() != 0)) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBalance();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoading();
                    }
                    // No rows ends paging with footer state 1105; when the adapter is left with a
                    // single item of view type 1203 the empty-records message is shown.
                    if (entity.getData() == null || entity.getData().size() <= 0) {
                        adapter.setFooterState(1105);
                        hasMore = false;

                        if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyMessage2(R.mipmap.draft_empty, "还没有任何记录哦～", false);
                        }
                    } else {
                        // Example: page 1 with 8 rows calls setData and page moves to 2; a later
                        // page 2 with 8 rows calls addData and page moves to 3.
                        if (page == 1) {
                            adapter.setData(entity.getData());
                        } else {
                            adapter.addData(entity.getData());
                        }
                        adapter.setFooterState(1104);
                        page++;
                    }
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, clears this fragment's field holding the RefreshHandler.
        handler = null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_asset_balance;
    }

}
