/*
 * Shows the signed-in user's created and followed topics as one paged list with sticky section
 * headers, pull-to-refresh and load-more on scroll. initData sends logged-out users to
 * LoginActivity; otherwise it builds the views and requests page 1 through loadTopics. Each
 * response is merged into PaiMyTopicAdapter, which sets the adapter mode and, through isLoading,
 * decides whether scrolling to the end may request the next page. The fields page, isLoading and
 * createdTopicCount are shared by the scroll listener, the response callback, the header click
 * handler and bus events that remove rows.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.adapter.PaiMyTopicAdapter;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiMyTopicActivityEntity;
import com.pelmevex.app89845.entity.pai.PaiMyTopicActivity_AdapterEntity;
import com.pelmevex.app89845.model.common.CursorPosition;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class PaiMyTopicActivity extends BaseActivity{

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page number of the last request; pull-to-refresh resets it to 1 and the scroll listener
     * increments it.
     */
    private int page = 1;
    public static final int TRYAGAIN = 0x01;
    private LinearLayoutManager layoutManager;
    private PaiMyTopicAdapter topicAdapter;
    private ForumApi3<PaiMyTopicActivityEntity> topicLoader;
    /**
     * Guards the one-time setup of the sticky header decoration and touch listener in the response
     * handler.
     */
    private boolean firstLoad = true;
    /**
     * Number of created topics at the head of the list, which is also the index where the followed
     * section starts; each page-1 response sets it, and removing a created row decrements it.
     */
    private int createdTopicCount = 0;
    /**
     * Starts true, so no scroll-triggered load can run until a response has re-enabled paging.
     */
    private boolean isLoading = true;
    private List<PaiMyTopicActivity_AdapterEntity> topicEntities = new ArrayList<>();

    /**
     * Passed to the adapter; a TRYAGAIN message reloads whichever page the field currently holds.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadTopics(page);
            }
        }
    };
    /**
     * Registers on the app bus before the login check, so the unregister in onDestroy still pairs
     * with it when a logged-out user is sent away and the screen finishes early.
     */
    @Override
    protected void initData(Bundle savedInstanceState){
        setContentView(R.layout.activity_paimytopic);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        initView();
        initListener();
        loadingView.showLoading(true);
        loadTopics(page);
    }

    private void initListener() {
            rl_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    private void initView() {
        tv_name.setText("我的"+ScreenUtil.getString(R.string.topic_name));
        toolbar.setContentInsetsAbsolute(0,0);
//        初始化一个ForumApi
        topicLoader = new ForumApi3<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, and the page-1 response clears the existing
                // rows before adding the new ones.
                page = 1;
                loadTopics(page);
            }
        });
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true); //设置列表Item不变时，此方法可以优化性能
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so that the idle-state check below sees the latest visible
            // row.
            private int lastVisiblePosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only once scrolling stops with the final row visible and no request
                // in flight; with 20 items, for example, the last visible position must be 19.
                // isLoading is set before the request so that later idle events cannot request the
                // same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == topicAdapter.getItemCount() && !isLoading) {
                    isLoading = true;
                    page++;
                    loadTopics(page);
                    LogUtils.logError("onScrollStateChanged==》","到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The adapter is given the same topicEntities list that page-1 responses clear, together
        // with the retry handler.
        topicAdapter = new PaiMyTopicAdapter(this, topicEntities, handler);
        recyclerView.setAdapter(topicAdapter);
    }

    /**
     * The parameter shadows the page field, so inside this callback page is the requested page,
     * while the retry listeners read PaiMyTopicActivity.this.page to use the field's current
     * value.
     */
    private void loadTopics(final int page) {
        topicLoader.fetchSideReplyPage(page, new BaseResultCallback() {
            public void handleResult(PaiMyTopicActivityEntity result) {
                super.onSuccess(result);
                try {
                    loadingView.hideLoading();
                    if (result.getRet() == 0) {
                        int me_topic_size = 0;
                        // If reading a list's size throws, for example because that list is null,
                        // its count stays 0; a response with only six followed topics still gives
                        // 0 + 6 = 6.
                        try {
                            me_topic_size = result.getData().getMy_created_topics().size();
                        } catch (Exception e) {

                        }
                        int followtopic_size = 0;
                        try {
                            followtopic_size = result.getData().getMy_followed_topics().size();

                        } catch (Exception e) {

                        }
                        int size = me_topic_size + followtopic_size;
                        // Page 1 replaces the whole list: the adapter and its backing list are
                        // both cleared, and createdTopicCount is reset from this response.
                        if (page == 1) {
                            topicAdapter.clear();
                            topicEntities.clear();
                            createdTopicCount = me_topic_size;
                            // With nothing in either section the empty view is shown, and tapping
                            // it retries the current page.
                            if (size == 0) {
                                loadingView.showEmpty(context.getString(R.string.pai_mytopic_empty), true);
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(true);
                                        loadTopics(PaiMyTopicActivity.this.page);
                                    }
                                });
                            }
                        }
                        topicAdapter.addTopics(result.getData().getMy_created_topics(), result.getData().getMy_followed_topics(), topicAdapter.getItemCount());
                        if (me_topic_size < 5 || followtopic_size < 5) {
                            //设置状态为没有更多数据了
                            topicAdapter.setMode(2);
                        }
                        // Paging stays open only when the combined count reaches 20. For example,
                        // 12 created plus 8 followed re-enables scroll loading with mode 1, while
                        // 3 plus 4 leaves isLoading true and sets mode 2, which the comment above
                        // marks as no more data.
                        if (size >= 20) {
                            isLoading = false;
                            topicAdapter.setMode(1);
                        } else {
                            isLoading = true;
                            topicAdapter.setMode(2);
                        }
                        // Runs only on the first successful response, so that refreshes do not
                        // stack another decoration and touch listener on the RecyclerView.
                        if (firstLoad) {
                            firstLoad = false;
                            // The created-topic count from the latest first-page response marks where
                            // the followed section begins. A header click scrolls there, and header id
                            // 1 scrolls to the top.
                            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(topicAdapter);
                            recyclerView.addItemDecoration(headersDecor);
                            StickyRecyclerHeadersTouchListener sectionItemDecoration = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
                            sectionItemDecoration.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                                @Override
                                public void onHeaderClick(View headerView, int position, final long headerId) {
                                    if (headerId == 1) {
                                        recyclerView.smoothScrollToPosition(0);
                                    }else {
                                        recyclerView.smoothScrollToPosition(createdTopicCount);
                                    }
                                }
                            });
                            recyclerView.addOnItemTouchListener(sectionItemDecoration);
                        }
                    } else {
                        // Any ret other than 0 sets the adapter to mode 3; only a first-page
                        // failure replaces the screen with the error view and a retry action.
                        topicAdapter.setMode(3);
                        if (page == 1) {
                            loadingView.showError(true, result.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(true);
                                    loadTopics(PaiMyTopicActivity.this.page);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh spinner in the after-request hook.
                swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception throwable, int errorNo) {
                // A failed first page shows the error view with a retry; a failed later page only
                // sets mode 3 and keeps the rows already shown, and isLoading stays true, so
                // scrolling does not request again.
                if (page == 1) {
                    loadingView.showError(true, errorNo);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(true);
                            loadTopics(PaiMyTopicActivity.this.page);
                        }
                    });
                } else {
                    topicAdapter.setMode(3);
                }
            }

            @Override
            public void onSuccess(Object sourceData) {
                // The generic success callback casts the payload and hands it to handleResult.
                handleResult((PaiMyTopicActivityEntity) sourceData);
            }
        });

    }
    /**
     * 接收传递过来的数据，进行页面更新
     */
    public void onEvent(CursorPosition tag) {
        // Removing a row before createdTopicCount shrinks the created section, so the count drops
        // to keep the header jump aligned with the followed section. With 5 created topics,
        // removing position 2 leaves 4, while removing position 5 or later leaves it at 5.
        int position = tag.getPosition();
        if (position < createdTopicCount) {
            createdTopicCount--;
        }
        topicAdapter.removeItem(position);
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering CursorPosition
        // events to a destroyed screen.
        MyApplication.getBus().unregister(this);
    }
}
