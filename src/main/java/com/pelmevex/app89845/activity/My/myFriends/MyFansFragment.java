/*
 * Loads pages of ResultFriendsEntity rows through UserRequest.loadTypedPage with first argument 0
 * and shows them in a vertical RecyclerView backed by FansAdapter. initData wires the views and
 * then fetches page 1. Pull-to-refresh resets page to 1, stopping a scroll with the last row in
 * view fetches the next page, and the adapter can ask for a reload through the handler. The fields
 * page and loading decide which page is asked for and whether scroll paging is blocked. Every
 * successful response goes through handleResult, which replaces the list on page 1 and appends to
 * it otherwise.
 */
package com.pelmevex.app89845.activity.My.myFriends;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.FansAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.ResultFriendsEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

public class MyFansFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Page number read when each request is made; starts at 1, goes back to 1 on refresh and rises
     * by one for each fetch started by scrolling.
     */
    private int page = 1;
    /**
     * Blocks scroll paging: set true when a scroll fetch starts or when a page holds fewer than 10
     * rows, and set back to false only after a page of 10 or more.
     */
    private boolean loading = false;
    private FansAdapter adapter;
    /**
     * True until the first request starts, so the state layout's loading call runs once in this
     * fragment's life.
     */
    private boolean firstLoad = true;
    private UserRequest<ResultFriendsEntity> friendsRequest;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    protected void initData() {
        initViewInner();
        loadData();
    }

    private void initViewInner() {
        ButterKnife.bind(getActivity());
        friendsRequest = new UserRequest<>();
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // pull-to-refresh reloads from the first page
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        // handler is a field initializer, so it already exists when the adapter is built here.
        adapter = new FansAdapter(getContext(), handler);

        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Position of the last visible row, updated on every scroll callback and read once
            // scrolling stops.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 12 items and last visible position 11, 11 + 1 == 12, so when scrolling goes
                // idle and loading is false, page moves from 1 to 2 and a fetch starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == adapter.getItemCount() && !loading) {
                    loading = true;
                    page += 1;
                    loadData();
                    LogUtils.logError("onScrollStateChanged==》", "到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    private void loadData() {
        // page is read now, so later changes to it do not affect a request already in flight.
        friendsRequest.loadTypedPage(0, page, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // stateLayout comes from BaseFragment; only the first request reaches this call.
                if (firstLoad) {
                    stateLayout.setLoading(false);
                    firstLoad = false;
                }

            }

            @Override
            public void onSuccess(Object data) {
                // The cast has no check, so data must be a ResultFriendsEntity.
                ResultFriendsEntity resultFriendsEntity = (ResultFriendsEntity) data;
                handleResult(resultFriendsEntity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // On failure the footer goes to state 3; only a first-page failure also shows the
                // error view with a tap-to-retry, and a running refresh spinner is stopped. page
                // keeps its value, so a retry asks for the same page.
                try {
                    adapter.setFooterState(3);
                    if (page == 1) {
                        stateLayout.showError(false, id);
                        stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleResult(ResultFriendsEntity response) {
                // Calls the base callback's onSuccess; a plain onSuccess call would re-enter the
                // override above and recurse back into handleResult.
                super.onSuccess(response);
                try {
                    // Content is shown first so that an empty or error state set below replaces
                    // it.
                    stateLayout.showContent();
                    // A ret of 0 marks success; any other value goes to the else branch and, on
                    // page 1, is passed to showError.
                    if (response.getRet() == 0) {
                        int size = response.getData().size();
                        if (page == 1) {
                            // Page 1 replaces the list, so old rows go before the new ones are
                            // added; an empty first page also shows the empty view, and the footer
                            // then gets state 2.
                            adapter.clearFans();
                            if (size == 0) {
                                stateLayout.showEmpty(R.mipmap.icon_empty, "多发点自拍，粉丝就会多多哒~");
                            }
                        }
                        adapter.addFans(response.getData());
                        updateLoadState(response.getData().size());
                        // a short page means there is nothing more to load
                        if (size < 10) {
                            loading = true;
                        } else {
                            loading = false;
                        }

                    } else {
                        adapter.setFooterState(3);
                        if (page == 1) {
                            stateLayout.showError(false, response.getRet());
                            stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the row count of the latest page to a footer state: 10 or more gives 1 and 0 to 9 gives
     * 2, so a page of 7 rows sets state 2.
     */
    private void updateLoadState(int size) {
        if (size >= 10) adapter.setFooterState(1);
        else if (size >= 0 && size < 10) adapter.setFooterState(2);

    }

    // the adapter sends message 1 to ask for a reload
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reloads whatever page is current, not page 1; returning false lets the Handler's own
            // handleMessage run as well.
            if (msg.what == 1) {
                loadData();
            }
            return false;
        }
    });
}
