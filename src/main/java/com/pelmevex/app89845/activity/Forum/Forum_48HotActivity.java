/*
 * Shows a paged, vertically scrolling list of forum threads fetched ordered by "hits", with
 * pull-to-refresh and load-more at the bottom. initData inflates and binds the layout, builds the
 * list and listeners, shows the loading view, and then requests page 1. The callback in loadData
 * fills the adapter: page 1 replaces the list and later pages append to it. The loadingMore flag,
 * shared by the scroll listener and the callback, blocks another load-more until a page with items
 * has arrived. A Handler passed to the adapter lets it ask for the current page again.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.ForumThreadAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.Forum_48HotActivityEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Forum_48HotActivity extends BaseActivity {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ForumApi2<Forum_48HotActivityEntity> apiRequester;
    private ForumThreadAdapter adapter;
    /**
     * Starts true so no load-more can fire before the first page arrives. It turns false only
     * after a page with items, and true again when a load-more starts or when an empty page marks
     * the end.
     */
    private boolean loadingMore = true;
    /**
     * Page of the latest request. Value 1 means the first load or a refresh, which the success
     * handler treats as "replace" rather than "append".
     */
    private int page = 1;
    private String  orderBy="hits";
    private LinearLayoutManager layoutManager;
    private List<Forum_48HotActivityEntity.DataEntity> dataList = new ArrayList<>();
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.imv_publish)
    ImageButton imv_publish;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_48hot);
        // Binding must happen before initView and initListener, which use the bound views.
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        initListener();
        mLoadingView.showLoading();
        loadData(page, orderBy);
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);

        apiRequester = new ForumApi2<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the adapter before adding
                // the fresh rows.
                page = 1;
                loadData(page, orderBy);
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //1识别滑动状态的，加载加载更多的
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so the idle check below knows where the list stopped.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The load triggers when the last adapter position is visible. For example, with
                // 20 items (positions 0–19), the last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == adapter.getItemCount())) {
                    if (!loadingMore) {
                        loadingMore = true;
                        // The page advances before the request. On failure it is not rolled back,
                        // so a retry through retryHandler asks for this same page.
                        page++;
                        loadData(page, orderBy);
                        LogUtils.logError("onScrollStateChanged==》", "到底啦");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // The adapter gets retryHandler so it can post TRYAGAIN, for example from its footer.
        adapter = new ForumThreadAdapter(this, dataList,retryHandler);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"点击了发布",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final int TRYAGAIN=1;
    /**
     * On TRYAGAIN, reloads the current page field with the current order, without changing either.
     */
    private Handler retryHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==TRYAGAIN){
                loadData(page,orderBy);
            }
        }
    };

    /**
     * The parameters shadow the fields, so the callbacks below see the page value of this request.
     * The retry clicks read the field explicitly through Forum_48HotActivity.this.page.
     */
    private void loadData(final int page,final String orderBy) {
        apiRequester.fetchPageByOrder(page, orderBy, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess((Forum_48HotActivityEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                // onAfter runs for both success and failure, so the refresh spinner always stops
                // here. The try/catch keeps an exception from escaping the callback.
                super.onAfter();
                try {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Only a first-page failure replaces the screen with the failed view and a
                // tap-to-retry. Later pages just switch the adapter footer to state 3.
                if (page == 1) {
                    mLoadingView.showFailed(code);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //第一次联网失败、
                            mLoadingView.showLoading();
                            loadData(Forum_48HotActivity.this.page,orderBy);
                        }
                    });
                } else {
                    adapter.setFooterState(3);
                }
            }

            public void handleSuccess(Forum_48HotActivityEntity response) {
                super.onSuccess(response);
                try {
                    mLoadingView.dismissLoadingView();
                    // A ret of 0 counts as success; any other value goes to the failure branch
                    // below.
                    if (response.getRet() == 0) {
                        // Number of items in this response, used both for the empty-first-page
                        // check and for the end-of-list decision.
                        int countPerPage = response.getData().size();
                        if (page == 1) {
                            adapter.clear();
                            if (countPerPage == 0) {
                                //第一次联网成功、获取的数据也是空
                                mLoadingView.showEmpty();
                            }
                        }
                        // Rows are appended at the adapter's current count, which after the clear
                        // on page 1 is the count left by clear.
                        adapter.addData(response.getData(), adapter.getItemCount());

                        // Example: page 3 returns 10 items, so loadingMore goes false and footer
                        // state 1 is set, letting the next bottom reach load page 4. If page 4
                        // returns 0, loadingMore stays true and footer state 2 is set, so no
                        // further load-more fires until a page with items arrives.
                        if (countPerPage > 0) {
                            loadingMore = false;
                            adapter.setFooterState(1);
                        } else {
                            //表示、下面没有数据了、接继续禁止加载更多、
                            loadingMore = true;
                            adapter.setFooterState(2);
                        }
                    } else {
                        // Non-zero ret: the footer shows state 3, and on page 1 the failed view
                        // also shows, with the ret value as its code.
                        adapter.setFooterState(3);
                        if (page == 1) {
                            mLoadingView.showFailed(response.getRet());
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //第一次联网失败、
                                    mLoadingView.showLoading();
                                    loadData(Forum_48HotActivity.this.page,orderBy);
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
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }
}
