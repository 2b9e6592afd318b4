/*
 * Lists the users who liked an item in a pull-to-refresh RecyclerView, fetching page after page
 * from one of two endpoints chosen by the list_type extra. loadData() picks the request by
 * listType; its callbacks call showLoading from onBefore, handleData from onSuccess, showError
 * from onError and hideLoading from onAfter. handleData sends the first successful response to
 * showFirstPage and later ones to appendPage, treating ten or more rows as a full page. The page,
 * firstPage and canLoadMore fields are shared by the refresh listener, the scroll listener and the
 * handler's retry message, and they gate when the next page is requested. The activity registers
 * on the app bus in initData and unregisters in onDestroy.
 */
package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.activity.Pai.adapter.PaiParticipateAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.PhotoDisplayConfig;
import com.pelmevex.app89845.entity.pai.PaiParticipateActivityEntity;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Pai点赞人员列表
 */
public class PaiLikeListActivity extends BaseActivity {
    /**
     * Values for the list_type extra; any value other than TYPE_FORUM is treated as TYPE_PAI.
     */
    public final static int TYPE_PAI = 1;
    public final static int TYPE_FORUM = 2;


    /**
     * Intent extra key for the id whose likes are listed; for TYPE_FORUM it must parse as an int.
     */
    public final static String TARGET_ID = "side_id";
    public final static String LIST_TYPE = "list_type";
    /**
     * Tag passed with the pai request and cancelled through ImageLoader in onDestroy.
     */
    private static String requestTag = PaiLikeListActivity.class.getName();
    private LinearLayoutManager layoutManager;


    @BindView(R.id.recyclerView_participate_list)
    RecyclerView recyclerView;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.swiperefreshlayout_participate_list)
    SwipeRefreshLayout swiperefreshlayout;
    private int listType;
    private String targetId;
    private ForumApi3<PaiParticipateActivityEntity> paiRequest;
    private ForumApi2<PaiParticipateActivityEntity> forumRequest;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_participate_list);
        ButterKnife.bind(this);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        // Unknown or missing types fall back to TYPE_PAI; for example, 7 becomes TYPE_PAI.
        int requestedType = getIntent().getIntExtra(LIST_TYPE, TYPE_PAI);

        if (requestedType == TYPE_FORUM) {
            listType = TYPE_FORUM;
        } else {
            listType = TYPE_PAI;
        }

        targetId = getIntent().getStringExtra(TARGET_ID);
        paiRequest = new ForumApi3<>();
        forumRequest = new ForumApi2<>();
        initView();

        loadData();
    }

    /**
     * firstPage chooses between showFirstPage and appendPage, page is the next page number to
     * request, and canLoadMore is false while a request is in flight so the scroll listener does
     * not start a second one.
     */
    private boolean firstPage = true;
    private int page = 1;
    private boolean canLoadMore = true;

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this activity's handler, whose FootView_GET_DATA_AGAIN message
        // reloads the current page.
        adapter = new PaiParticipateAdapter(this, handler, 21);

        recyclerView.setAdapter(adapter);
        initListener();
    }

    private List<PaiParticipateActivityEntity.DataEntity> dataList;
    private PaiParticipateAdapter adapter;

    private void initListener() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and footer state 5; since firstPage is already false
                // after the first response, the result goes to appendPage, which replaces the list
                // when page is 1.
                adapter.setFooterState(5);
                page = 1;
                loadData();
            }
        });


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    // 滑到底部且停止滑动时加载下一页
                    if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        // All three must hold: scrolling has stopped, the footer is in state 5
                        // (states 7 and 8, set elsewhere, block further loads), and canLoadMore is
                        // true, which blocks repeat triggers while a request runs.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && adapter.getFooterState() == 5
                                && canLoadMore) {
                            loadData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        if (listType == TYPE_PAI) {
            // The page number is sent as a string here but as an int in the forum branch; both
            // callbacks route the result the same way.
            paiRequest.fetchSidePosts(targetId, (page + ""), requestTag, new BaseResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    onLoaded((PaiParticipateActivityEntity) object);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onError(Request request, Exception e, int error) {
                    super.onError(request, e, error);
                    showError(error);
                }

                public void onLoaded(PaiParticipateActivityEntity entity) {
                    // onLoaded is a local helper, not an override; it forwards to the base
                    // onSuccess before handling the page.
                    super.onSuccess(entity);
                    handleData(entity);
                }
            });
        } else {
            // targetId is parsed as an int, so a missing or non-numeric id throws
            // NumberFormatException before any request is sent.
            forumRequest.fetchThreadPage(Integer.parseInt(targetId), page, new BaseResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    onLoaded((PaiParticipateActivityEntity) object);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onError(Request request, Exception e, int error) {
                    super.onError(request, e, error);
                    showError(error);
                }

                public void onLoaded(PaiParticipateActivityEntity entity) {
                    super.onSuccess(entity);
                    handleData(entity);
                }
            });
        }
    }

    private void showLoading() {
        // Cleared here and set back in hideLoading, so scroll-triggered loads pause for the length
        // of each request.
        canLoadMore = false;

        // statusView gets a loading call only before the first response; later pages leave it as
        // it is.
        if (firstPage) {
            statusView.setLoading(false);
        }
    }

    private void hideLoading() {
        try {
            canLoadMore = true;

            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first page a failure replaces the page with the error view and a retry that reloads;
     * on later pages only the footer changes, to state 8.
     */
    private void showError(int error) {
        try {
            if (firstPage) {
                statusView.showError(error);
                statusView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }

            adapter.setFooterState(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleData(PaiParticipateActivityEntity object) {
        if (firstPage) {
            showFirstPage(object);
        } else {
            appendPage(object);
        }
    }

    private void showFirstPage(PaiParticipateActivityEntity entity) {
        // firstPage is cleared before the ret check and set again on a non-zero ret, so a retry
        // after a failed first response goes through showFirstPage.
        firstPage = false;

        if (entity.getRet() == 0) {
            if (entity.getData() == null || entity.getData().size() == 0) {
                statusView.showEmpty();
                return;
            }

            statusView.showContent();
            dataList = entity.getData();
            adapter.addData(dataList);

            // Ten or more rows means more may follow, so page advances. For example, 10 rows moves
            // page from 1 to 2, while 6 rows leaves page at 1 and sets footer state 7, after which
            // scrolling no longer loads.
            if (entity.getData().size() >= 10) {
                page += 1;
            } else {
                adapter.setFooterState(7);
            }
        } else {
            // A non-zero ret is shown as the error code. firstPage is set again so that a retry
            // goes through showFirstPage.
            firstPage = true;
            statusView.showError(entity.getRet());
            statusView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    private void appendPage(PaiParticipateActivityEntity entity) {
        if (page == 1)   // 下拉刷新后重新加载第一页，替换原有数据
        {
            adapter.clearData();
            adapter.addData(entity.getData());
        } else {
            adapter.addData(entity.getData());
        }

        // Same rule as the first page: page 2 returning 10 rows sets page to 3, while 4 rows, or
        // no data list at all, sets footer state 7.
        if (entity.getData() != null && entity.getData().size() >= 10) {
            page += 1;
        } else {
            adapter.setFooterState(7);
        }
    }

    public static final int FootView_GET_DATA_AGAIN = 1204;
    /**
     * Created during activity construction, so it runs on the main looper; a
     * FootView_GET_DATA_AGAIN message reloads the current page and puts the footer back to state
     * 5.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == FootView_GET_DATA_AGAIN) {
                loadData();
                adapter.setFooterState(5);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.cancel(requestTag);
        // Drops any pending retry message so loadData does not run after the activity is
        // destroyed.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback: only scrollable configs are passed on, giving the adapter the config's bottom
     * and top margins.
     */
    public void onEvent(PhotoDisplayConfig config) {
        if (config.isScrollable()) {
            int bottomHeight = config.getBottomMargin();

            int replayHeight = config.getTopMargin();
            adapter.updateFollowState(bottomHeight, replayHeight);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
