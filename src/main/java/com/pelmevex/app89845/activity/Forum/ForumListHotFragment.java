/*
 * Shows a forum's thread list in a pull-to-refresh RecyclerView, fetching pages through ForumApi2
 * and appending them through ForumListAdapter. initData reads the forum id, sets up the views and
 * requests the first page. A swipe, a ForumScore event or a handler message with what 1 also calls
 * loadData. Stopping a scroll on the last row requests the next page, guarded by the
 * isLoadingMore, hasMore and loadMoreFailed flags that the request callbacks reset. Scroll state
 * and the sort values of each successful reply are posted on the application bus as ForumSelection
 * and ForumPost objects.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.ForumListAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.event.forum.ForumPost;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.event.forum.ForumSelection;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ForumListHotFragment extends BaseFragment3 {

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initData() {
        // initData needs arguments holding a "fid" string; with no arguments set, this call throws
        // a NullPointerException.
        forumId = getArguments().getString("fid");
        ButterKnife.bind(getActivity());
        // initViews must run before loadData because it creates the requester and the adapter that
        // loadData and its callbacks use.
        initViews();

        /**本页面加载数据 **/
        stateLayout.showLoading(false);

        loadData(page, sortType, forumId, queryType, sortOrder, filterType, filter);
    }

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String forumId = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forumlist_latest_publish;
    }

    //加载
    private ForumApi2<ForumListActivityEntity> requester;// 接口访问
    /**
     * Request parameters passed to fetchThreadsFiltered. After setup only page and sortType
     * change: page through refresh, scrolling or ForumScore, and sortType through ForumScore.
     */
    private int sortType = -1;
    private int page = 1;
    private int queryType = 0;
    private int sortOrder = 1;
    private int filterType = 0;
    private String filter;//筛选条件
    /**
     * isLoadingMore blocks a second bottom load while one is in flight, hasMore turns false once a
     * reply has fewer than 20 threads, and loadMoreFailed stops the page number from advancing on
     * the next attempt.
     */
    private boolean isLoadingMore = false;
    private boolean hasMore = true;
    private boolean loadMoreFailed = false;
    /**
     * Passed to the ForumListAdapter constructor; this class does not touch the list again
     * afterwards.
     */
    private List<ForumListActivityEntity.DataEntity.ThreadEntity> threadList = new ArrayList<>();//帖子数据
    private List<ForumListActivityEntity.DataEntity.ForumEntity> forumList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ForumListAdapter adapter;


    private void initViews() {

        requester = new ForumApi2<>();

        //设置颜色主题
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the success callback clears the adapter before
                // adding rows.
                page = 1;
                loadData(page, sortType, forumId, queryType, sortOrder, filterType, filter);
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);//设置RecyclerView是否在分离子视图时回收子视图
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        recyclerView.setNestedScrollingEnabled(false);//设置嵌套滑动。

        //RecyclerView的滚动监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll so onScrollStateChanged can tell whether the last adapter
            // row is on screen when scrolling stops.
            private int lastVisiblePosition;//最后可见的条目

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);

                ForumSelection bean = new ForumSelection();
                // Any vertical movement posts position 0; a purely horizontal scroll posts the
                // bean without setting a position.
                if (dy != 0) {
                    bean.setSelectedPosition(0);//传递数据出去
                }
                MyApplication.getBus().post(bean);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当前RecyclerView滑动的状态,在SCROLL_STATE_IDLE的状态下才去加载更多,也就是停了的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This fires when scrolling stops with the last row visible, unless a page is
                    // already loading or the last page has been reached.
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && !isLoadingMore && hasMore) {//到底部了
                        adapter.setFooterState(1);
                        // The page number advances before the reply comes back, unless the last
                        // load failed, in which case the same page is requested again.
                        if (!loadMoreFailed) {
                            page++;
                        }
                        // For example, if page 3 fails, loadMoreFailed is true, so the next bottom
                        // scroll requests page 3 again and clears the flag.
                        loadMoreFailed = false;
                        isLoadingMore = true;
                        loadData(page, sortType, forumId, queryType, sortOrder, filterType, filter);
                        LogUtils.logError("onScrollStateChanged==》", "到底啦");
                    }
                }

                // Every stop also posts position 1, after any load-more request, so listeners get
                // 0 while the list moves and 1 once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止
                    ForumSelection bean = new ForumSelection();
                    bean.setSelectedPosition(1);//传递数据出去
                    MyApplication.getBus().post(bean);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The handler is given to the adapter; a message with what 1 on it reloads the current
        // page with the current filters.
        adapter = new ForumListAdapter(getActivity(), threadList, handler, 2);
        recyclerView.setAdapter(adapter);


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                loadData(page, sortType, forumId, queryType, sortOrder, filterType, filter);
            }

        }
    };

    /**
     * Sends one filtered thread request and routes the reply: onSuccess clears isLoadingMore and
     * hands the entity to handleResult, onError sets loadMoreFailed, and onAfter stops the refresh
     * spinner. pageNo decides whether a failure shows the full-page error view or only changes the
     * footer. The page number actually sent is read from the page field at call time.
     */
    private void loadData(final int pageNo, final int sortTypeValue, final String forumIdValue, final int queryTypeValue, final int sortOrderValue, final int filterTypeValue, final String filterValue) {

        requester.fetchThreadsFiltered(page, sortTypeValue, forumIdValue, 0, queryTypeValue, sortOrderValue, filterTypeValue, filterValue, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isLoadingMore = false;
                handleResult((ForumListActivityEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // The null check covers a reply that arrives after unbind has cleared the view
                    // fields.
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                isLoadingMore = false;
                loadMoreFailed = true;
                try {
                    // Only a failed first page replaces the list with the failure view and a retry
                    // click; later pages set footer state 3 and keep the rows already shown.
                    if (pageNo == 1) {
                        //加载失败，显示异常界面
                        stateLayout.showFailed(false, errCode);
                        stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**加载失败了 设置点击重新加载事件**/
                                stateLayout.showLoading(false);
                                loadData(page, sortType, forumIdValue, queryTypeValue, sortOrderValue, filterTypeValue, filterValue);
                            }
                        });
                    } else {
                        adapter.setFooterState(3);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Applies a reply: ret 0 is success, and any other value is handled as a failure with
            // the same first-page versus footer split as onError.
            public void handleResult(ForumListActivityEntity response) { //请求访问成功

                super.onSuccess(response);
                try {
                    stateLayout.dismissLoadingView();

                    if (response.getRet() == 0) {//访问成功
                        loadMoreFailed = false;
                        //传递出去的
                        ForumPost bean = new ForumPost();
                        // Posts the reply's type and is_sort values on the bus under the title
                        // "is_sort".
                        bean.setTitle("is_sort");
                        bean.setSelectedIndex(response.getData().getType());
                        bean.setViewCount(response.getData().getIs_sort());
                        MyApplication.getBus().post(bean);

                        // The first page replaces the list: old rows are cleared, then the topped
                        // threads are added together with top_limit, ahead of the regular threads.
                        if (pageNo == 1) {//第一次加载
                            adapter.clearData();//刷新数据时，清除原先的数据

                            adapter.addToppedData(response.getData().getTopped(), response.getData().getTop_limit());//添加头部数据
                        }

                        List<ForumListActivityEntity.DataEntity.ThreadEntity> thread_list = response.getData().getThread();

                        if (thread_list == null) {
                            thread_list = new ArrayList<>();
                        }
                        int size = 0;
                        try {
                            size = thread_list.size();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // getThread() is passed here directly, so the empty-list substitute above
                        // only affects the size count.
                        adapter.addData(response.getData().getThread());

                        // A page with fewer than 20 threads is taken as the last one. For example,
                        // 12 threads set hasMore to false so bottom scrolls stop loading, while
                        // exactly 20 keeps paging.
                        if (size >= 0 && size < 20) {
                            hasMore = false;
                            adapter.setFooterState(2);
                        } else {
                            hasMore = true;
                            adapter.setFooterState(1);
                        }
                    } else {//访问接口失败
                        // Marking the failure makes the next bottom scroll request the same page
                        // number again.
                        loadMoreFailed = true;
                        adapter.setFooterState(3);
                        if (pageNo == 1) {
                            //加载失败，显示异常界面
                            stateLayout.showError(response.getRet());
                            stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /**加载失败了 设置点击重新加载事件**/
                                    stateLayout.showLoading(false);
                                    loadData(page, sortType, forumIdValue, queryTypeValue, sortOrderValue, filterTypeValue, filterValue);
                                }
                            });
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void scrollToTop() {
        if (null == recyclerView) return;

        // Jumping to row 20 first keeps the animation short: from row 150 it scrolls smoothly over
        // 20 rows instead of 150.
        if (layoutManager.findFirstVisibleItemPosition() > 20)
            recyclerView.scrollToPosition(20);
        recyclerView.smoothScrollToPosition(0);
    }

    //按分数来刷新数据
    public void onEvent(ForumScore bean) {
        // A ForumScore event makes its score the new sortType and reloads the list from page 1.
        page = 1;
        sortType = bean.getScore();
        loadData(page, sortType, forumId, queryType, sortOrder, filterType, filter);
    }


}
