/*
 * Shows one home column as a forum header above an endless feed, first filling it from a
 * per-column cache and then from FeedApi. initData builds the cache key, sets up the views in
 * setupViewsInner, shows any cached DataEntity through showCachedData, then calls loadFeed.
 * Pull-to-refresh, the scroll listener, refreshOnShow and refreshOnReselect all call loadFeed
 * again after changing the shared page and cursor fields. handleEntity clears the adapter on page
 * 1, caches that page, updates the header and forumId, adds the items and stores the response
 * cursor for the next request. updateFooter turns each page's item count into hasMore, which
 * together with isLoading decides whether the next scroll-triggered load may start.
 */
package com.pelmevex.app89845.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.HomeColumnForumExt;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.util.CacheManager;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.TopDividerDecoration;
import com.pelmevex.app89845.wedgit.behavior.CommonBehavior;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers get instances through newInstance, so the column id travels in the arguments Bundle that
 * initData reads.
 */
public class HomeForumFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_forum)
    SimpleDraweeView img_forum;
    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.rl_top_forum)
    RelativeLayout rl_top_forum;

    private VirtualLayoutManager layoutManager;
    private InfoFlowEmptyAdapter adapter;
    private FeedApi<ModuleDataEntity> feedLoader;
    private CacheManager dataCache;
    /**
     * The data last read from the cache; showCachedData reads it and assumes it is non-null.
     */
    private ModuleDataEntity.DataEntity data;

    /**
     * Taken from the "col_id" argument; it selects both the feed that is requested and the cache
     * entry.
     */
    private int columnId;
    /**
     * True until scrolling first goes idle, when the scroll listener dismisses the loading view
     * once and clears the flag.
     */
    private boolean searchBarPending = true;
    /**
     * Page sent with each request; 1 is a fresh load that clears the adapter and rewrites the
     * cache, and the scroll listener raises it by one for each further page.
     */
    private int page = 1;
    /**
     * Sent with the next request; reset to 0 together with page 1 and replaced by the cursor of
     * each successful response.
     */
    private int cursor = 0;
    /**
     * True while a request is running, so the scroll listener does not start another one.
     */
    private boolean isLoading = false;
    /**
     * False once a short page has marked the end of the feed.
     */
    private boolean hasMore = true;

    private CommonBehavior topBehavior;
    /**
     * Stays -1 until forum info arrives from the cache or the network; the header click opens
     * nothing while it is -1.
     */
    private int forumId = -1;

    /**
     * Set in initData to "forum_cache_key" plus the column id, so column 5 gives
     * "forum_cache_key5"; clearCache removes the same entry.
     */
    public String cacheKey = null;

    /**
     * If the arguments are missing when initData runs, columnId keeps its default of 0.
     */
    public static HomeForumFragment newInstance(int columnId) {
        Bundle args = new Bundle();
        args.putInt("col_id", columnId);
        HomeForumFragment fragment = new HomeForumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum;
    }

    /**
     * The views and adapter are set up before the cache read because showCachedData writes to
     * them. The network load runs whether or not cached data was shown, so cached items are
     * followed by a request for the current page, which starts at 1.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            columnId = getArguments().getInt("col_id");
        }
        cacheKey = "forum_cache_key" + columnId;

        loadingView.showLoading(false);
        feedLoader = new FeedApi<>();
        dataCache = CacheManager.get(context);
        setupViewsInner();

        // A cached object of another type counts as no cache instead of failing initialisation.
        try {
            data = (ModuleDataEntity.DataEntity) dataCache.getAsObject(cacheKey);
        } catch (ClassCastException c) {
            data = null;
            c.printStackTrace();
        }

        if (data != null) {
            // The spinner runs while the cached list stays visible; onAfter of the request turns
            // it off.
            swipeRefreshLayout.setRefreshing(true);
            showCachedData();
        }

        loadFeed(page);
    }

    @Override
    protected void onInitFinished() {

    }


    /**
     * Sets up the hiding header, the list with its adapter, pull-to-refresh, paging on scroll and
     * the header click; initData calls it before any data is shown.
     */
    private void setupViewsInner() {
        // The header hides once a scroll passes 80 in total or 100 at once, animating over 400 ms. refreshOnShow
        // and refreshOnReselect call show() to bring it back.
        topBehavior = CommonBehavior.from(rl_top_forum)
                .setDistanceThreshold(80)
                .setScrollThreshold(100)
                .setDuration(400)
                .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());

        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoFlowEmptyAdapter(context, recyclerView
                .getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new TopDividerDecoration(context, 70.0F));


        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts paging at page 1 with cursor 0, repaints the cached page if
                // there is one, then requests fresh data.
                page = 1;
                cursor = 0;

                data = (ModuleDataEntity.DataEntity) dataCache.getAsObject(cacheKey);
                if (data != null) {
                    showCachedData();
                }

                loadFeed(page);
            }
        });

        recyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            // Updated on every scroll event and read when scrolling stops.
            private int lastVisiblePos;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first item is fully visible, so a
                // downward swipe in the middle of the list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (searchBarPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.dismissLoadingView();
                    searchBarPending = false;
                    LogUtils.d("ForumFragment", "hideSearchBarScrollStateChanged");
                }

                // Load the next page once scrolling stops on the last item, unless a request is
                // running or the end was reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoading && hasMore
                        && lastVisiblePos + 1 == adapter.getItemCount()) {
                    // Example: when getItemCount() is 21 and position 20 is the last visible one,
                    // 20 + 1 == 21, so page goes from 1 to 2 and that page is requested.
                    page++;
                    loadFeed(page);
                    // Footer state 1103 is set after the request starts; updateFooter or the
                    // failure branches replace it when the response arrives.
                    adapter.setFooterState(1103);
                }

            }
        }));


        rl_top_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forumId != -1) {

                    Intent intent = new Intent(context, ForumPlateActivity.class);
                    // ForumPlateActivity receives the id as a string under "fid".
                    intent.putExtra("fid", String.valueOf(forumId));
                    startActivity(intent);

                }

            }
        });

    }


    /**
     * Marks a request as running and sends the page and cursor fields. The page argument is read
     * only by onError, while the request and handleEntity read the field. onAfter clears isLoading
     * and stops the refresh spinner.
     */
    private void loadFeed(final int page) {
        isLoading = true;
        feedLoader.fetchTabCursorPage(columnId, this.page, cursor,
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
                        super.onAfter();
                        // Clearing isLoading here, after success or error handling, lets the
                        // scroll listener request another page.
                        isLoading = false;
                        try {
                            // The null check covers a response that arrives after unbind has set
                            // the view fields to null.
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
                            // A failed first page falls back to the cache and shows the failure
                            // screen with a retry button only when nothing is cached. A failed
                            // later page only sets footer 1106 and keeps the raised page value.
                            if (page == 1) {
                                data = (ModuleDataEntity.DataEntity) dataCache.getAsObject(cacheKey);
                                if (data == null) {
                                    loadingView.showFailed(false, errorCode);
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            loadingView.showLoading(false);
                                            // Retry asks again for whatever value the page field
                                            // holds at click time.
                                            loadFeed(HomeForumFragment.this.page);
                                        }
                                    });
                                } else {
                                    showCachedData();
                                }
                            } else {
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // A response counts as successful only when ret is 0 and data is non-null;
                    // anything else takes the same cache-or-failure path as onError. Any
                    // exception, for example from a missing ext object, is printed and stops
                    // handling at that point.
                    public void handleEntity(ModuleDataEntity dataEntity) {
                        super.onSuccess(dataEntity);
                        try {
                            if (dataEntity.getRet() == 0
                                    && dataEntity.getData() != null) {

                                List<ModuleItemEntity> feedlist = dataEntity.getData().getFeed();
                                // getExt() must be non-null here; otherwise the catch below ends
                                // handling before the adapter is touched.
                                HomeColumnForumExt forumExt = dataEntity.getData().getExt().getForumInfo();

                                if (HomeForumFragment.this.page == 1) {
                                    // Page 1 replaces everything on screen, including cached
                                    // items.
                                    adapter.clearItems();

                                    // A null feed on page 1 counts as empty here.
                                    if ((feedlist == null || feedlist.size() == 0) && forumExt == null) {
                                        loadingView.showEmpty(false);
                                    } else {
                                        // Only a first page that has feed items or forum info is
                                        // cached; a page with neither leaves the earlier cache
                                        // entry in place.
                                        dataCache.put(cacheKey,
                                                dataEntity.getData());
                                    }
                                }

                                if (forumExt != null) {

                                    tv_forum_name.setText(forumExt.getFname());
                                    tv_describe.setText(forumExt.getDescrip());

                                    if (!StringUtils.isEmpty(forumExt.getLogo())) {
                                        img_forum.setImageURI(forumExt.getLogo());
                                    }

                                    forumId = forumExt.getFid();
                                }

                                // A null feed becomes an empty list, so updateFooter gets 0 and
                                // marks the end of the feed.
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
                                // Footer state 1106 is set for a non-zero ret or missing data on
                                // any page.
                                adapter.setFooterState(1106);
                                if (HomeForumFragment.this.page == 1) {
                                    data = (ModuleDataEntity.DataEntity) dataCache
                                            .getAsObject(cacheKey);
                                    if (data == null) {

                                        loadingView.showFailed(false, dataEntity.getRet());
                                        loadingView.setOnFailedClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                loadingView.showLoading(false);
                                                loadFeed(HomeForumFragment.this.page);
                                            }
                                        });
                                    } else {
                                        showCachedData();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs posted Runnables such as the 200 ms dismissal in handleEntity; a message with what == 1
     * reloads the current page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadFeed(page);
            }
        }
    };


    /**
     * Requires data to be non-null with a feed list. It fills the header from the cached forum
     * info, replaces every adapter item with the cached page and sets the footer from that page's
     * size.
     */
    private void showCachedData() {

        HomeColumnForumExt forumExt = data.getExt().getForumInfo();
        if (forumExt != null) {
            tv_forum_name.setText(forumExt.getFname());
            tv_describe.setText(forumExt.getDescrip());

            if (!StringUtils.isEmpty(forumExt.getLogo())) {
                img_forum.setImageURI(forumExt.getLogo());
            }

            forumId = forumExt.getFid();

        }


        loadingView.dismissLoadingView();
        adapter.clearItems();
        adapter.loadData(data);
        // A short cached page clears hasMore, so scroll paging stays off until a network page of
        // 20 or more items arrives.
        updateFooter(data.getFeed().size());
    }


    /**
     * 20 items count as a full page: 25 sets hasMore and footer 1104, while 12 or 0 clears hasMore
     * and sets 1105. A negative size changes nothing.
     */
    private void updateFooter(int size) {
        if (size >= 20) {
            hasMore = true;
            adapter.setFooterState(1104);
        } else if (size >= 0 && size < 20) {
            hasMore = false;
            adapter.setFooterState(1105);
        }
    }

    /**
     * Scrolls to the top, shows the header and reloads page 1 with cursor 0 after 1000 ms; if the
     * spinner is already showing, it only scrolls.
     */
    @Override
    public void refreshOnShow() {
        try {
            if (recyclerView != null) {
                // Example: with position 150 first visible, the list jumps to 20 and then
                // smooth-scrolls only the last 20 positions.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBehavior != null) {
                    topBehavior.show();
                }
                // The spinner is turned on before the delay, so a second call within those 1000 ms
                // finds it refreshing and schedules no second reload.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;

                            loadFeed(page);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as refreshOnShow.
     */
    @Override
    public void refreshOnReselect() {

        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBehavior != null) {
                    topBehavior.show();
                }
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadFeed(page);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only this column's entry; items already on screen stay until the next load.
     */
    @Override
    public void clearCache() {
        if (dataCache != null) {
            dataCache.remove(cacheKey);
        }
    }
}
