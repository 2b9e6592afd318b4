/*
 * Shows a paged list of shared packets from ShopApi.getRedPacketShareList, for one of two list
 * kinds held in shareType, with pull-to-refresh and load-more. Handler message 1 flips shareType
 * between 1 and 2 and reloads from page 1, while message 1103 reloads the current page. Here
 * hasMore is false while a request is in flight and true after it, and loading is true when the
 * last page held more than 5 entries. The scroll listener needs both, plus a downward last scroll,
 * before it advances page and calls loadPage.
 */
package com.pelmevex.app89845.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.packet.RedPacketShareEntity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.fragment.adapter.RedPacketShareAdapter;
import com.squareup.okhttp.Request;

/**
 *   红包-分享红包
 */
public class RedPacketShareFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RedPacketShareAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ShopApi<RedPacketShareEntity> shareRequest;

    /**
     * The page to request. The scroll listener advances it before loading; refresh, a shareType
     * switch or IndexState reset it to 1.
     */
    private int page = 1;
    private boolean loading = false;
    /**
     * Starts false and first turns true when a request ends, so scrolling cannot load more before
     * the first response.
     */
    private boolean hasMore;
    /**
     * The list kind, 1 or 2. It is sent with every page request and passed to setShareData on page
     * 1.
     */
    private int shareType = 1;

    public static RedPacketShareFragment newInstance() {
        Bundle bundle = new Bundle();
        RedPacketShareFragment fragment = new RedPacketShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1103:
                {
                    loadPage();
                }
                break;
                case 1:
                {
                    // Switching kind restarts paging, so page 1 of the other list replaces the
                    // current contents.
                    if(shareType == 1) shareType = 2; else shareType = 1;
                    page = 1;
                    loadPage();
                }
                break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void setupViews() {
        setupRecyclerView();
        setupListeners();
        if (stateView != null) {
            stateView.showLoading(false);
        }
        MyApplication.getBus().register(this);
        loadPage();
    }

    private void setupRecyclerView() {
        adapter = new RedPacketShareAdapter(context, handler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    private void setupListeners() {
        // 刷新数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }
        });


        //滚动到底部加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisible;
            // The vertical delta of the last onScrolled call; only a positive value, a downward
            // scroll, allows a load when scrolling stops.
            private int lastDy = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == adapter.getItemCount()) {
                    // Example: after a page of 6 entries, loading is true, and once that request
                    // has ended hasMore is true, so a downward scroll that stops on the last item
                    // requests the next page.
                    if (hasMore && loading && lastDy > 0) {
                        adapter.setFooterState(1103);
                        page++;
                        loadPage();
                    }
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
                lastDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadPage() {
        if (null == shareRequest) shareRequest = new ShopApi<>();
        shareRequest.getRedPacketShareList(shareType, page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((RedPacketShareEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Cleared at the start of every request and set again at its end, which makes it
                // the in-flight guard for the scroll listener.
                hasMore = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hasMore = true;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // The spinner is stopped here and in handleResult rather than in onAfter.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (stateView != null) {
                    stateView.showFailed(code);
                    stateView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadPage();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            public void handleResult(RedPacketShareEntity response) {
                super.onSuccess(response);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.getRet() == 0) {
                    if (stateView != null) {
                        stateView.dismissLoadingView();
                    }
                    // Page 1 replaces the list with the data object for the current shareType.
                    // Later pages append only its list, and only when data is present.
                    if (page == 1) {
                        adapter.setShareData(shareType, response.getData());
                    } else if (null != response.getData()) {
                        adapter.addPackets(response.getData().getList());
                    }

                    // More than 5 entries means another page may exist, giving footer 1104 and
                    // loading true. Exactly 5, fewer, or a missing list ends paging with 1105.
                    if(null != response.getData() && null != response.getData().getList() && response.getData().getList().size() > 5){
                        adapter.setFooterState(1104);
                        loading = true;
                    }else{
                        adapter.setFooterState(1105);
                        loading = false;
                    }
                } else {
                    // A non-zero ret is reported like a request failure, with ret as the code.
                    if (stateView != null) {
                        stateView.showFailed(response.getRet());
                        stateView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadPage();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                }
            }
        });
    }

    /**
     * Reloads the current shareType from page 1 behind the loading view.
     */
    public void onEvent(IndexState state) {
        if (stateView != null) {
            stateView.showLoading(false);
        }
        page = 1;
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
