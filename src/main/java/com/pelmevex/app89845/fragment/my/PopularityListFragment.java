/*
 * Shows one gift popularity ranking for a given user as a paged list, and relays that user's own
 * gift totals to other screens over the application bus. The list type and uid come from the
 * fragment arguments. loadPopularityList requests the current page through UserRequest, and its
 * callback fills or extends a GiftListAdapter, sets the footer and decides whether scrolling may
 * load more. The loading flag also acts as a stop signal: it is set while a scroll load runs and
 * stays set after any page shorter than ten rows. GiftIdHolder and IndexState events change which
 * results post a GiftProfile, and IndexState also reloads the list.
 */
package com.pelmevex.app89845.fragment.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftHotListEntity;
import com.pelmevex.app89845.entity.gift.HotListEntity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.gift.GiftIdHolder;
import com.pelmevex.app89845.event.gift.GiftProfile;
import com.pelmevex.app89845.fragment.adapter.GiftListAdapter;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

/**
 * 我的礼物-人气值列表
 */
public class PopularityListFragment extends BaseFragment {

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private GiftListAdapter adapter;

    private LinearLayoutManager layoutManager;

    /*
    请求参数
     */
    // 请求页码
    private int page = 1;

    //用户uid
    private int uid;

    //记录排行榜类型
    private int listType;

    //记录最新的是哪个类型的排行榜
    private int rankType;

    //是否刷新
    private boolean refreshPending;

    // 是否底部标志
    private boolean loading = false;

    /**
     * Created once in initViewInner and reused for every page, refresh and retry.
     */
    private UserRequest<HotListEntity> request;

    //热度王
    private String hotKing;

    //送出礼物的总数值
    private GiftHotListEntity hotList;

    @Override
    protected void initData() {
        // Must run before the first load, because it reads listType and uid from the arguments and
        // creates the request object.
        initViewInner();
        loadPopularityList();
        bindListeners();
    }

    private void initViewInner() {
        // The isRegistered check keeps a repeated initData from registering this fragment on the
        // bus a second time; onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // 设置刷新颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 实例化适配器
        adapter = new GiftListAdapter(context);

        // 初始化线性布局
        layoutManager = new LinearLayoutManager(context);

        //设置listRecyclerView
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);

        // 实例化请求
        request = new UserRequest<>();

        //获取UID
        Bundle bundle = getArguments();
        // getArguments must not be null; a missing key reads as 0, and list type 0 is the one
        // whose first result posts a GiftProfile.
        listType = bundle.getInt("list_type");
        uid = bundle.getInt("uid");

        // 默认不显示加载中视图
        loadingView.showLoading(false);
    }

    private void bindListeners() {
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset; loading keeps its value, so after a short page scroll
                // loading stays off until a page of ten or more rows arrives.
                page = 1;
                loadPopularityList();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 可见视图最后下标
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Triggers once scrolling stops with the last adapter position visible, for
                // example 12 items with last visible index 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // loading both prevents overlapping scroll requests and, after a page of fewer
                    // than ten rows, stops further scroll loads.
                    if (!loading) {
                        loading = true;
                        // page goes up before the request; a failed load-more takes it back, so the
                        // next scroll asks for the same page again.
                        ++page;
                        loadPopularityList();
                        LogUtils.logError("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算最后可见项的下标值
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        adapter.setOnLoadMoreListener(new GiftListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reloads without changing page, so it repeats whatever page number the last
                // scroll or failure left.
                loadPopularityList();
            }
        });
    }

    /**
     * 加载排行榜
     */
    private void loadPopularityList() {
        // 加载热度排行榜
        request.loadUserTypePage(listType, uid, page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HotListEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception exception, int errCode) {
                super.onError(request, exception, errCode);
                srf_refresh.setRefreshing(false);
                // Example: page 3 fails, page goes back to 2 and loading is cleared; a failed
                // first load or refresh at page 1 keeps its values.
                if (loading && page > 1) {
                    page--;
                    loading = false;
                }
                // The retry on the failed view always restarts from page 1, whichever page failed.
                loadingView.showFailed(errCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadPopularityList();
                    }
                });
            }

            public void handleResult(HotListEntity entity) {
                super.onSuccess(entity);
                // The spinner is stopped before parsing, so it ends even if the block below
                // throws.
                srf_refresh.setRefreshing(false);
                try {
                    // Any exception in this block is caught and printed, so the list and footer
                    // stay as they were.
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        loadingView.dismissLoading();
                        // Page 1 replaces the list or, with no rank rows, shows the empty state;
                        // later pages append only when a rank list is present.
                        if (page == 1) {
                            if (entity.getData().getRank() == null || entity.getData().getRank().size() <= 0) {
                                showEmptyState();
                            } else {
                                //添加数据到RecyclerView
                                adapter.setData(entity.getData().getRank());
                            }
                        } else if (entity.getData().getRank() != null) {
                            adapter.addData(entity.getData().getRank());
                        }
                        // An empty or missing rank list counts as zero rows.
                        int size = entity.getData().getRank() == null ? 0 : entity.getData().getRank().size();
                        //根据返回列表数量设置footer状态
                        setFooterState(size);
                        // Example: 10 rows give footer state 4 and clear loading so scrolling can
                        // fetch more; 7 rows give footer state 2 and set loading, which stops
                        // scroll loads.
                        if (size < 10) {
                            loading = true;
                        } else {
                            loading = false;
                        }

                        //记录当前热度王
                        hotKing = entity.getData().getHot_king();

                        //记录用户发送礼物总数值以及头像
                        hotList = entity.getData().getUser_send();

                        //发送送礼数值事件
                        if (!refreshPending) {
                            //首次请求只在类型0时传递
                            if (listType == 0 && hotList != null)
                                MyApplication.getBus().post(new GiftProfile(hotList.getRank(), hotList.getAvatar(), hotList.getHot(), hotList.getIs_vip(), hotKing));
                        } else {
                            // 切换列表的时候传递对应的总数值
                            if (rankType == listType && hotList != null) {
                                // refreshPending stays true after an IndexState event, so from
                                // then on a result posts the profile only when the last rank type
                                // received through GiftIdHolder equals this list type.
                                MyApplication.getBus().post(new GiftProfile(hotList.getRank(), hotList.getAvatar(), hotList.getHot(), hotList.getIs_vip(), hotKing));
                            }
                        }
                    } else {
                        // A non-zero ret or missing data shows the empty state even on a load-more
                        // page, and leaves page and loading untouched.
                        showEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示空视图
     */
    private void showEmptyState() {
        // The empty message wording depends on whether the ranked uid is the signed-in user's own
        // uid from UserSession.
        if (uid == UserSession.getInstance().getUid()) {
            loadingView.showEmpty(false, context.getResources().getString(R.string.text_popularity));
        } else {
            loadingView.showEmpty(false, context.getResources().getString(R.string.text_other_popularity));
        }
        loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 设置Footer视图状态
     *
     * @param listSize 列表大小
     */
    private void setFooterState(int listSize) {
        // Ten or more rows select footer state 4 and zero to nine select state 2; a negative size
        // leaves the footer unchanged.
        if (listSize >= 10) {
            adapter.setFooterState(4);
        } else if (listSize >= 0 && listSize < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * 接收排行榜类型ID，类型一致时发送对应的数值
     */
    public void onEvent(GiftIdHolder idHolder) {
        //记录选中的排行榜类型
        rankType = idHolder.getId();
        //hotList非空且类型一致时发送当前数值以及头像
        if (hotList != null) {
            // rankType is recorded even while hotList is still null, so a result after a later
            // refresh can post once the types match.
            if (idHolder.getId() == listType) {
                MyApplication.getBus().post(new GiftProfile(hotList.getRank(), hotList.getAvatar(), hotList.getHot(), hotList.getIs_vip(), hotKing));
            }
        }
    }

    /**
     * 收到事件后刷新列表
     */
    public void onEvent(IndexState state) {
        // refreshPending is never cleared, so every later result follows the rankType rule instead
        // of the first-request rule.
        this.refreshPending = true;
        page = 1;
        loadPopularityList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gift_week_list;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewInner, so this fragment's onEvent handlers stop
        // receiving bus events.
        MyApplication.getBus().unregister(this);
    }
}
