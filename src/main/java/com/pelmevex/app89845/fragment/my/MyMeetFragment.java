/*
 * Shows a paged list of MyMeetEntity items for one type, read from the "type" argument, with
 * pull-to-refresh and load-more on scroll. page is the page the next request asks for. loadData
 * captures it as requestPage, and the callbacks compare the two to drop stale results and to undo
 * a failed page advance. loading is true while no request is in flight: onBefore clears it, and
 * onAfter and handleResult set it again. The scroll listener loads more only while loading is
 * true. A ProfileIdHolder event whose id matches type reloads from page 1.
 */
package com.pelmevex.app89845.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserListApi;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.MyMeetEntity;
import com.pelmevex.app89845.event.bus.ProfileIdHolder;
import com.pelmevex.app89845.fragment.adapter.MyMeetAdapter;
import com.squareup.okhttp.Request;

public class MyMeetFragment extends BaseFragment {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    public static MyMeetFragment newInstance(Bundle bundle) {
        MyMeetFragment fragment = new MyMeetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 when there are no arguments or no "type" key. It is also matched against
     * ProfileIdHolder ids.
     */
    private int type;

    private MyMeetAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserListApi<MyMeetEntity> model;
    private boolean loading = true;
    /**
     * Stays false until a page arrives with data, so load-more is off before the first result.
     */
    private boolean hasMore = false;
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        // 注册EventBus
        MyApplication.getBus().register(this);

        if (statusLayout != null) {
            // statusLayout is optional throughout. When it is null, errors are shown through the
            // adapter footer instead.
            statusLayout.showLoading(false);
        }
        // The views must be found before setupViewsInner configures them.
        findViews();
        setupViewsInner();
        loadData();
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
    }

    private void setupViewsInner() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        layoutManager = new LinearLayoutManager(context);
        // type is read just above and passed to the adapter. refreshHandler lets the adapter ask
        // for a reload.
        adapter = new MyMeetAdapter(context, refreshHandler, type);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loading blocks scroll load-more until this request's onAfter sets it
                // back.
                loading = false;
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePos;
            private int dy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when scrolling has settled (state 0), the last adapter
                // item is visible, no request is running, more pages exist, and the last scroll
                // step went down. Worked example: with 21 items, lastVisiblePos 20 gives 20 + 1 ==
                // 21, which passes.
                if ((newState == 0 &&
                        (lastVisiblePos + 1 == adapter.getItemCount()) &&
                        loading && hasMore && dy > 0)) {
                    loading = false;
                    // The footer shows state 1103 before the request starts.
                    adapter.setFooterState(1103);
                    // The page is advanced before the request. A failed request rolls it back.
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible position and direction on each scroll step, for the
                // idle check above.
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                this.dy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Every message stops the spinner. Only message 1103 also reloads, and it uses whatever page
     * is current.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            if (msg.what == 1103) {
                loadData();
            }
        }
    };

    public void loadData() {
        if (model == null) {
            model = new UserListApi<>();
        }
        // Captured so the callbacks can tell whether page changed while this request was running.
        final int requestPage = page;
        model.fetchTypedPage(type, page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((MyMeetEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                loading = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loading = true;
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                // The page is undone only if no other change touched it. Example: page advanced to
                // 3 and failed, so it goes back to 2. A pull-to-refresh in the meantime would have
                // set page to 1, and then it is left alone.
                if (page == requestPage && page > 1) {
                    page--;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (statusLayout != null) {
                    statusLayout.showFailed(errorCode);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restores the page that failed, since the rollback above may have
                            // lowered it. Example: page 3 fails and drops to 2, and a retry sets
                            // it back to 3.
                            page = requestPage;
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            public void handleResult(MyMeetEntity result) {
                super.onSuccess(result);
                // Drops a response that is out of date. Example: page 3 was requested, then a pull
                // reset page to 1, so 3 != 1 and the page-3 items are not appended.
                if (requestPage != page) {
                    return;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (result.getRet() == 0) {
                    if (statusLayout != null) {
                        statusLayout.dismissLoadingView();
                    }
                    // Page 1 replaces the list, or shows the empty view when there are no items.
                    // Later pages are appended.
                    if (requestPage == 1) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            adapter.setMeets(result.getData());
                        } else {
                            if (statusLayout != null) {
                                statusLayout.showEmpty();
                            }
                        }
                    } else {
                        adapter.appendMeets(result.getData());
                    }
                    // Any page with items keeps load-more on. The first empty page sets the footer
                    // to 1105 and stops it.
                    if (result.getData() != null && result.getData() != null && result.getData().size() > 0) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                    }
                } else {
                    // Unlike onError, this retry reuses the current page without restoring
                    // requestPage.
                    if (statusLayout != null) {
                        statusLayout.showFailed(result.getRet());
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
                loading = true;
            }
        });
    }


    public void onEvent(ProfileIdHolder holder) {
        // Reacts only to events for this fragment's type. It restarts from page 1 and reloads once
        // the views and adapter exist.
        if (holder != null && type == holder.getId()) {
            page = 1;
            // 有变化刷新列表
            if (swipeRefreshLayout != null && adapter != null) {
                loadData();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        MyApplication.getBus().unregister(this);
    }
}
