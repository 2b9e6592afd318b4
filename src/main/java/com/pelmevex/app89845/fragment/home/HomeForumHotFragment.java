/*
 * Shows a column's feed without a header, first from a per-column cache and then from FeedApi
 * pages requested by page number and cursor. initData sets up the list, shows cached data if any,
 * then calls loadFeed. Pull-to-refresh, the scroll listener and the refresh methods set page and
 * cursor before calling it again. Each request keeps the page it asked for, and its callbacks
 * ignore the response if the page field has changed since. loadEnabled is cleared while a request
 * runs and restored from the result; a failed later page steps page back so the next scroll asks
 * for it again.
 */
package com.pelmevex.app89845.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.entity.weather.HomeWeatherEntity;
import com.pelmevex.app89845.util.CacheManager;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class HomeForumHotFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private VirtualLayoutManager layoutManager;
    private InfoFlowEmptyAdapter adapter;
    private FeedApi<ModuleDataEntity> feedLoader;
    private CacheManager dataCache;
    private ModuleDataEntity.DataEntity data;

    private int columnId;
    private int page = 1;
    private int cursor = 0;
    /**
     * True until scrolling first goes idle, when the scroll listener dismisses the loading view
     * once and clears the flag.
     */
    private boolean searchBarPending = true;
    /**
     * Whether scrolling to the end may request the next page.
     */
    private boolean loadEnabled = true;

    /**
     * Replaced in initData by this prefix plus the column id, so column 7 gives
     * "forum_hot_cache_key7".
     */
    public String cacheKey = "forum_hot_cache_key";

    public static HomeForumHotFragment newInstance(int columnId) {
        Bundle args = new Bundle();
        args.putInt("col_id", columnId);
        HomeForumHotFragment fragment = new HomeForumHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum_hot;
    }

    /**
     * The views are set up before the cache read because showCachedData fills the adapter; the
     * network load runs whether or not cached data was shown.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            columnId = getArguments().getInt("col_id");
        }
        cacheKey = "forum_hot_cache_key" + columnId;

        loadingView.showLoading(false);
        feedLoader = new FeedApi<>();
        dataCache = CacheManager.get(context);
        setupViewsInner();

        // A cached object of another type counts as no cache.
        try {
            data = (ModuleDataEntity.DataEntity) dataCache.getAsObject(cacheKey);
        } catch (ClassCastException c) {
            data = null;
            c.printStackTrace();
        }

        if (data != null) {
            swipeRefreshLayout.setRefreshing(true);
            showCachedData();
        }

        // Requests whatever page holds, which is 1 on first creation.
        loadFeed();

    }

    @Override
    protected void onInitFinished() {

    }

    private void setupViewsInner() {

        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoFlowEmptyAdapter(context, recyclerView
                .getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts at page 1 with cursor 0 and leaves the current items on
                // screen until the response clears them.
                page = 1;
                cursor = 0;

                loadFeed();
            }
        });

        recyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            private int lastVisiblePos;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first item is fully visible.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (searchBarPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.dismissLoadingView();
                    searchBarPending = false;
                    LogUtils.d("ForumFragment", "hideSearchBarScrollStateChanged");
                }

                // Load the next page once scrolling stops on the last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && loadEnabled
                        && lastVisiblePos + 1 == adapter.getItemCount()) {
                    // page is raised before loadFeed so the request keeps the new value as
                    // requestPage; a failure lowers it again.
                    page++;
                    loadFeed();
                    adapter.setFooterState(1103);
                }

            }
        }));
    }


    /**
     * Keeps the current page as requestPage and stops scroll paging until a result arrives. The
     * callbacks compare requestPage with the page field to drop responses that a refresh or a
     * later scroll has overtaken. Example: while page 3 is pending, a pull-to-refresh sets page to
     * 1, so the page 3 response returns early.
     */
    private void loadFeed() {
        final int requestPage = page;
        loadEnabled = false;
        feedLoader.fetchTabCursorPage(columnId, page, cursor,
                new BaseResultCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        handleEntity((ModuleDataEntity) obj);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter() {
                        // Only the spinner is handled here; loadEnabled is restored in onError and
                        // handleEntity.
                        super.onAfter();
                        try {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        try {
                            // An outdated failure returns without touching loadEnabled, the footer
                            // or page.
                            if (requestPage != page) {
                                return;
                            }
                            loadEnabled = true;
                            if (requestPage == 1) {
                                data = (ModuleDataEntity.DataEntity) dataCache.getAsObject(cacheKey);
                                if (data == null) {
                                    loadingView.showFailed(false, errorCode);
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            loadingView.showLoading(false);
                                            loadFeed();
                                        }
                                    });
                                } else {
                                    showCachedData();
                                }
                            } else {
                                // Stepping back means the next scroll to the end asks for the same
                                // page: a failed page 2 leaves page at 1, and the scroll listener
                                // raises it to 2 again.
                                page--;
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // A response counts as successful only when ret is 0 and data is non-null; any
                    // exception is printed and stops handling at that point.
                    public void handleEntity(ModuleDataEntity dataEntity) {
                        super.onSuccess(dataEntity);
                        try {
                            if (requestPage != page) {
                                return;
                            }
                            if (dataEntity.getRet() == 0
                                    && dataEntity.getData() != null) {

                                List<ModuleItemEntity> feedlist = dataEntity.getData().getFeed();

                                // Here requestPage is the page this request asked for, so a later
                                // change to the page field does not affect the check.
                                if (requestPage == 1) {
                                    adapter.clearItems();
                                    // A null feed counts as empty.
                                    if (feedlist == null || feedlist.size() == 0) {
                                        loadingView.showEmpty(false);
                                    } else {
                                        // A first page with no items is not cached, so the earlier
                                        // entry survives.
                                        dataCache.put(cacheKey,
                                                dataEntity.getData());
                                    }

                                }

                                // A null feed becomes an empty list, so size is 0 and paging
                                // stops.
                                if (feedlist == null) {
                                    feedlist = new ArrayList<>();
                                }
                                int size = 0;
                                try {
                                    size = feedlist.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                adapter.loadData(dataEntity.getData());
                                updateFooter(size);
                                // Example: 10 or more items turn scroll paging back on, while 9
                                // leave it off until a later request sets it again.
                                loadEnabled = size >= 10;

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.dismissLoadingView();
                                    }
                                }, 200);

                                // The next request sends this cursor together with the raised page
                                // number.
                                cursor = dataEntity.getData().getCursor();

                            } else {
                                // A rejected response turns paging back on so another scroll can
                                // retry.
                                loadEnabled = true;
                                adapter.setFooterState(1106);
                                if (requestPage == 1) {
                                    data = (ModuleDataEntity.DataEntity) dataCache
                                            .getAsObject(cacheKey);
                                    if (data == null) {

                                        loadingView.showFailed(false, dataEntity.getRet());
                                        loadingView.setOnFailedClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                loadingView.showLoading(false);
                                                loadFeed();
                                            }
                                        });
                                    } else {
                                        showCachedData();
                                    }
                                } else {
                                    // As in onError, a failed later page steps page back for a
                                    // retry.
                                    page--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Here it is only used to post Runnables such as the 200 ms dismissal; its callback handles no
     * message and returns false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {


            return false;
        }
    });


    /**
     * Requires data to be non-null with a feed list; replaces every adapter item with the cached
     * page and sets the footer from its size, leaving loadEnabled as it is.
     */
    private void showCachedData() {
        loadingView.dismissLoadingView();
        adapter.clearItems();
        adapter.loadData(data);
        updateFooter(data.getFeed().size());
    }


    /**
     * 10 items count as a full page: 10 or more sets footer 1104, 0 to 9 sets 1105; this method
     * does not change loadEnabled.
     */
    private void updateFooter(int size) {
        if (size >= 10) {
            adapter.setFooterState(1104);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(1105);
        }
    }

    /**
     * Scrolls to the top and reloads page 1 with cursor 0 after 1000 ms; with position 80 first
     * visible, the list jumps to 20 before smooth-scrolling up.
     */
    @Override
    public void refreshOnShow() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                // The spinner is turned on before the delay, so a second call within those 1000 ms
                // schedules no second reload.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;

                            loadFeed();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apart from the jump to the top, it schedules the same delayed reload of page 1 as
     * refreshOnShow.
     */
    @Override
    public void refreshOnReselect() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                // Calls scrollToPosition(0), whereas refreshOnShow calls smoothScrollToPosition(0).
                recyclerView.scrollToPosition(0);
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cursor = 0;
                            page = 1;
                            loadFeed();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The weather card shows the city that the home tab asked tool/weather for. */
    public void updateWeather(HomeWeatherEntity weather) {
        // Calls before initData has created the adapter do nothing.
        if (adapter != null) {
            adapter.updateWeather(weather);
        }
    }

    /**
     * Removes only this column's entry; items on screen stay until the next load.
     */
    @Override
    public void clearCache() {
        if (dataCache != null) {
            dataCache.remove(cacheKey);
        }
    }
}
