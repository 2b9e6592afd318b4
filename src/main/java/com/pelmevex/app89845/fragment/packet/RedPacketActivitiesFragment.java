/*
 * Shows a paged list of entries from UserRequest.getRedPacketList in a RecyclerView with
 * pull-to-refresh and load-more. setupViews registers the fragment on the application bus, shows
 * the loading view, builds the list and then calls loadPage for page 1. Refresh, scrolling to the
 * bottom, retry, adapter message 1103 and an IndexState event all call loadPage, sharing the
 * fields page and loading; only the scroll path advances page before the call. RedPacketItem
 * events patch single entries in the adapter, and onDestroy unregisters from the bus.
 */
package com.pelmevex.app89845.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.RedPacketActivitiesAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.OpenRedPacketEntity;
import com.pelmevex.app89845.entity.my.RedPacketListEntity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.RedPacketItem;
import com.squareup.okhttp.Request;

/**
 *   红包-活动红包
 */

public class RedPacketActivitiesFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RedPacketActivitiesAdapter adapter;
    private UserRequest<RedPacketListEntity> listRequest;
    private LinearLayoutManager layoutManager;

    /**
     * The page to request. The scroll listener increments it before loading, while refresh and
     * IndexState reset it to 1.
     */
    private int page = 1;
    /**
     * True from onBefore to onAfter of a request, so scroll loads are skipped while one is in
     * flight.
     */
    private boolean loading = false;

    /**
     * Returns a new fragment with an empty argument Bundle.
     */
    public static RedPacketActivitiesFragment newInstance(){
        Bundle bundle = new Bundle();
        RedPacketActivitiesFragment fragment = new RedPacketActivitiesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passed to the adapter; message 1103 reloads the current page without changing page.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1103) {
                loadPage();
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void setupViews() {
        // This registration pairs with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        if(stateView != null) {
            stateView.showLoading(false);
        }
        setupRecyclerView();
        setupListeners();
        //加载数据
        loadPage();
    }

    private void setupRecyclerView() {
        adapter = new RedPacketActivitiesAdapter(context, refreshHandler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    private void setupListeners(){
        // The retry on the failure view reloads whatever page is current.
        stateView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
        // 刷新数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the RecyclerView's own handling, so
                // scrolling still works.
                return false;
            }
        });

        //滚动到底部加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == adapter.getItemCount()) {
                    // A new page is requested only when the footer shows 1104, which handleResult
                    // sets after a non-empty page, while 1105 marks the end. For example, a first
                    // page of 3 items sets 1105, so scrolling never asks for page 2.
                    if(!loading && adapter.getFooterState() == 1104) {
                        adapter.setFooterState(1103);
                        page++;
                        loadPage();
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

    private void loadPage(){
        if (null == listRequest) listRequest = new UserRequest<>();
        listRequest.getRedPacketList(page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((RedPacketListEntity)o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                loading = true;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loading = false;
                // Stops the refresh spinner after every request, including those not started by a
                // pull.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                stateView.showFailed(false,code);
            }

            public void handleResult(RedPacketListEntity response){
                super.onSuccess(response);
                // A null response or null data shows the failure view with code 0 on page 1; on
                // later pages, only the footer goes back to 1103.
                if(null == response || null == response.getData()) {
                    if(page == 1) {
                        stateView.showFailed(false, 0);
                    } else {
                        adapter.setFooterState(1103);
                    }
                } else {
                    if(response.getData().size() > 0) {
                        adapter.setFooterState(1104);
                        stateView.dismissLoadingView();
                        if(page==1){
                            adapter.setData(response.getData());
                            // A first page with fewer than 5 entries is taken as the whole list,
                            // so the footer switches from 1104 to 1105 straight away.
                            if(response.getData().size() < 5) {
                                adapter.setFooterState(1105);
                            }
                        }else{
                            adapter.addData(response.getData());
                        }
                    } else {
                        // An empty page 1 shows the empty view; an empty later page ends paging
                        // with footer 1105.
                        if(page == 1) {
                            stateView.showEmpty(false);
                        } else {
                            adapter.setFooterState(1105);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called for RedPacketItem events while registered. Without content, the item at the given
     * position gets its count updated; otherwise the adapter applies the packet content.
     */
    public void onEvent(RedPacketItem item) {
        if (item.getContent() == null) {
            adapter.updateItem(item.getPosition(), item.getCount());
        } else {
            OpenRedPacketEntity.RedPacketContentEntity entity = item.getContent();
            adapter.updateContent(entity);
        }
    }

    /**
     * Reloads from page 1 behind the loading view.
     */
    public void onEvent(IndexState state) {
        if(stateView != null) {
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
