/*
 * Shows a paged "total active" list that is fetched with ForumApi3.fetchSidesByType(page, type(),
 * tag). Loads start in four places: initData, pull-to-refresh, reaching the list end while idle,
 * and a 1204 message on the handler that is given to the adapter. canLoadMore works as an
 * in-flight guard. It is cleared in onBefore and set again in onAfter, so refresh and scroll
 * triggers do nothing while a request runs. firstPage decides where a failure appears: the
 * full-screen status view before the first good response, and the adapter footer after it. The
 * fragment also registers on the event bus for DisplayConfig events.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiTotalActiveEntity;
import com.pelmevex.app89845.event.DisplayConfig;
import com.pelmevex.app89845.fragment.pai.adapter.PaiTotalActiveAdapter;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.List;

public class PaiTotalActiveFragment extends BaseFragment3 {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private PaiTotalActiveAdapter adapter;
    private List<PaiTotalActiveEntity.DataEntity> dataList;
    private ForumApi3<PaiTotalActiveEntity> loader;
    /**
     * Stays true until the first response with ret 0 and status loading has been dismissed.
     */
    private boolean firstPage = true;
    /**
     * Next page to request. Refreshes reset it to 1, and every response with ret 0 advances it,
     * even an empty one.
     */
    private int page = 1;
    private String tag;
    /**
     * False while a request is in flight (between onBefore and onAfter).
     */
    private boolean canLoadMore = true;


    /**
     * Retry hook: a 1204 message reloads the current page and sets footer state 5, the state set
     * before every load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1204:
                    loadData();
                    adapter.setFooterState(5);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; the bus delivers DisplayConfig events to
        // onEventMainThread.
        MyApplication.getBus().register(this);
        loader = new ForumApi3<>();
        // The class name is used as the request tag so that ImageLoader.cancelTag can drop this
        // fragment's loads in onDestroy.
        tag = this.getClass().getName();
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {


        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PaiTotalActiveAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);

        setupListeners();
    }

    private void setupListeners() {
        this.swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture during a running request only stops the spinner; otherwise
                // page is reset to 1, so onDataLoaded clears the list.
                if (!canLoadMore) {
                    swiperefreshlayout.setRefreshing(false);
                    return;
                }
                adapter.setFooterState(5);
                page = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads when the last child is visible and scrolling has stopped. For example,
                // with 20 items, last visible position 19 gives 20 and starts a load of the
                // current page.
                int loadDataSize = layoutManager.findLastVisibleItemPosition() + 1;
                if (loadDataSize == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                    adapter.setFooterState(5);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {

        loader.fetchSidesByType(page, type(), tag, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onDataLoaded((PaiTotalActiveEntity) data);
            }


            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Blocks the refresh and scroll triggers until onAfter runs.
                canLoadMore = false;
                if (firstPage) {
                    // 显示loading
                    statusView.showLoading(false);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
                // The view field is nulled when the bindings are released, so it is checked before
                // the spinner is stopped.
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }

            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    // Before any good page, a network failure replaces the screen with a failed
                    // view whose click retries. Later failures only set footer state 8.
                    if (firstPage) {
                        statusView.showFailed(errorCode);
                        statusView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        if (adapter != null) {
                            adapter.setFooterState(8);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            // Reached from onSuccess after the cast. It keeps the base callback's onSuccess
            // handling, then passes the result to the fragment's method of the same name.
            public void onDataLoaded(PaiTotalActiveEntity entity) {
                super.onSuccess(entity);
                PaiTotalActiveFragment.this.onDataLoaded(entity);
            }
        });
    }

    private void onDataLoaded(PaiTotalActiveEntity entity) {
        // adapter is nulled in onDestroy, so responses that arrive after destruction are dropped.
        if (adapter == null) {
            return;
        }
        // A nonzero ret is handled like a network error, and the status view shows the ret code.
        if (entity.getRet() != 0) {
            if (firstPage) {
                statusView.showFailed(entity.getRet());
                statusView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }
        } else {
            if (firstPage) {
                statusView.dismissLoading();
                firstPage = false;
            }
            if (entity.getData().size() != 0) {
                // Page 1 replaces the list (first load or refresh); later pages append. In both
                // cases page advances, and footer state 6 follows.
                if (page == 1) {
                    adapter.clear();
                    adapter.appendItems(entity.getData());
                    page += 1;
                } else {
                    adapter.appendItems(entity.getData());
                    page += 1;
                }
                adapter.setFooterState(6);
            } else {
                // An empty page sets footer state 7 and still advances page. For example, if page
                // 3 comes back empty, the next scroll asks for page 4.
                adapter.setFooterState(7);
                page += 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.cancelTag(tag);
        // Pending 1204 retries are removed before the handler is nulled, so none runs against the
        // released adapter.
        handler.removeMessages(1204);
        handler = null;
        loader = null;
        adapter = null;
        dataList = null;
        layoutManager = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        MyApplication.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paitotalhactive;
    }

    /**
     * Called by the bus for DisplayConfig posts. It passes the margins to the adapter only when
     * isLoop() is true.
     */
    public void onEventMainThread(DisplayConfig o) {
        LogUtils.logError("onEventMainThread", "total active: " + o.isLoop());

        if (o.isLoop()) {
            adapter.updateFollowState(o.getBottomMargin(), o.getTopMargin());
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            // Far down the list, it jumps to row 20 before animating, so the smooth scroll covers
            // at most 20 rows. From row 150, for example, it animates 20 to 0 instead of 150 to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // Shows the refresh spinner and reloads page 1 after 1000 ms. The null check covers
            // destruction during that delay.
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            return;
                        }
                        adapter.setFooterState(5);
                        page = 1;
                        loadData();
                    }
                }, 1000L);
            }
        }
    }

    @Override
    protected void onLazyLoad() {

    }


    /** The ranking asked for: 0 all time (Pai24hActiveFragment asks 1, the last 24 hours). */
    int type() {
        return 0;
    }
}
