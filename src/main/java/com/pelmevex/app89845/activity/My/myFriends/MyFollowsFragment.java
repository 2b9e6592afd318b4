/*
 * Loads pages of ResultFriendsEntity rows through UserRequest.loadTypedPage with first argument 1
 * and shows them in a vertical RecyclerView backed by FriendsAdapter. initData registers the
 * fragment on the application bus, wires the views and fetches page 1. Pull-to-refresh, a
 * TextLabel event through onEvent and an adapter message can all start a fetch, and a scroll that
 * stops with the last row in view fetches the next page. The fields page and loading are shared by
 * all of these paths, and handleResult replaces the list on page 1 and appends otherwise.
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

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.FriendsAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.ResultFriendsEntity;
import com.pelmevex.app89845.model.paging.TextLabel;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

public class MyFollowsFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FriendsAdapter adapter;
    private UserRequest<ResultFriendsEntity> friendsRequest;
    /**
     * Page number read when each request is made; reset to 1 by refresh and by onEvent, raised by
     * one per scroll fetch.
     */
    private int page = 1;
    /**
     * Blocks scroll paging: true while a scroll fetch starts or after a page of fewer than 10
     * rows, false after a page of 10 or more.
     */
    private boolean loading = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_follows;
    }

    @Override
    protected void initData() {
        initViewInner();
        loadData();
    }

    private void initViewInner() {
        // The check keeps a repeat of initData from registering this fragment twice; onDestroy
        // undoes the registration.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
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

        // handler is a field initializer, so it is already set when the adapter is built here.
        adapter = new FriendsAdapter(getContext(), handler);


        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible row position, updated while scrolling and read once the list goes idle.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 20 items and last visible position 19, 19 + 1 == 20, so an idle list with
                // loading false moves page from 1 to 2 and fetches.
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
        // The same request as the fans list except for the first argument; page is read now, at
        // call time.
        friendsRequest.loadTypedPage(1, page, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: data must be a ResultFriendsEntity.
                ResultFriendsEntity resultFriendsEntity = (ResultFriendsEntity) data;
                handleResult(resultFriendsEntity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // A failure sets footer state 3; on page 1 it also shows the error view whose tap
                // retries the same page, and any running refresh spinner is stopped.
                try {
                    adapter.setFooterStatus(3);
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
                // Goes to the base callback's onSuccess, since calling onSuccess here would loop
                // back into this method.
                super.onSuccess(response);
                try {
                    // Content is shown before the result is checked, so the empty or error state
                    // below takes its place.
                    stateLayout.showContent();
                    if (response.getRet() == 0) {
                        int size = response.getData().size();
                        // On page 1 the old rows are cleared first; a first page with no rows also
                        // shows the empty view.
                        if (page == 1) {
                            adapter.clearFriends();
                            if (size == 0) {
                                stateLayout.showEmpty(R.mipmap.icon_empty, "去关注些大神吧");
                            }
                        }
                        adapter.addFriends(response.getData());
                        updateLoadState(response.getData().size());
                        // a short page means there is nothing more to load
                        if (size < 10) {
                            loading = true;
                        } else {
                            loading = false;
                        }
                    } else {
                        // A nonzero ret is treated like a failure: footer state 3, and on page 1
                        // the error view with ret as the code.
                        adapter.setFooterStatus(3);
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
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A count of 10 or more sets footer state 1; 0 to 9 sets state 2.
     */
    private void updateLoadState(int size) {
        if (size >= 10) adapter.setFooterStatus(1);
        else if (size >= 0 && size < 10) adapter.setFooterStatus(2);

    }

    // event bus callback: reload the list from the first page
    public void onEvent(TextLabel textLabel) {
        // Any TextLabel event restarts from page 1; loading is left alone and is settled again by
        // handleResult.
        try {
            page = 1;
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and pairs with the registration in initViewInner.
        MyApplication.getBus().unregister(this);
    }

    // the adapter sends message 1 to ask for a reload
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reloads the current page; returning false lets the Handler's own handleMessage also
            // run.
            if (msg.what == 1) {
                loadData();
            }
            return false;
        }
    });
}
