/*
 * Shows the gifts the user has received as a summary header above a paged list, filled from
 * UserRequest.getReceivedGiftList. initData sets up the views and the bus subscription, requests
 * page 1, then attaches the listeners. Pull-to-refresh, the failure view's retry and a GiftEmpty
 * bus event all reset page to 1 and reload; scrolling to the last item and coming to rest requests
 * the next page. A response is applied only while page still matches the page it was requested
 * for: page 1 replaces the list and rebuilds the header, and later pages append to it. The scroll
 * listener and the response handler share page and isLastPage; the listener sets isLastPage to
 * block repeat requests, and the handler then sets it from the page size.
 */
package com.pelmevex.app89845.fragment.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.My.gift.GiftIncomeActivity;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftReceiveEntity;
import com.pelmevex.app89845.entity.gift.GiftRecordEntity;
import com.pelmevex.app89845.event.gift.GiftEmpty;
import com.pelmevex.app89845.fragment.adapter.GiftReceivedAndSendAdapter;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 我收到的礼物
 */

public class MyReceivedGiftFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;

    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;

    //显示单个数字
    @BindView(R.id.tv_alone_num)
    TextView tv_alone_num;

    @BindView(R.id.tv_all_num)
    TextView tv_all_num;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_money_text)
    TextView tv_money_text;

    @BindView(R.id.tv_gold)
    TextView tv_gold;

    @BindView(R.id.tv_gold_text)
    TextView tv_gold_text;

    @BindView(R.id.ll_alone_num)
    LinearLayout ll_alone_num;


    /**
     * 1-based number of the page most recently requested; every reset path sets it back to 1
     * before calling loadData.
     */
    private int page = 1;

    private GiftReceivedAndSendAdapter adapter;

    private LinearLayoutManager layoutManager;

    private UserRequest<GiftReceiveEntity> giftApi;

    /**
     * When true, the scroll listener requests no further pages. It is set before a next-page
     * request goes out and recomputed when a page arrives.
     */
    private boolean isLastPage = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_received_gift;
    }

    @Override
    public void onDestroy() {
        // The unregister call balances the registration done in initViewsInner, so the bus stops
        // delivering GiftEmpty events to this fragment once it is destroyed.
        super.onDestroy();

        //取消订阅
        MyApplication.getBus().unregister(this);
    }

    @Override
    protected void initData() {
        initViewsInner();
        loadData();
        setListeners();
    }

    private void initViewsInner() {
        //订阅
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The second argument selects the adapter's mode; MySentGiftFragment passes 1 to the same
        // adapter.
        adapter = new GiftReceivedAndSendAdapter(context, 0);
        layoutManager = new LinearLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        giftApi = new UserRequest<>();
        stateView.showLoading(false);
    }

    private void setListeners() {

        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the summary header opens the gift income screen.
                startActivity(new Intent(context, GiftIncomeActivity.class));
            }
        });

        //下拉刷新
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from the first page, so handleEntity replaces the list
                // instead of appending to it.
                page = 1;
                loadData();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Fires only at rest on the final row. For example, with 20 items the last visible
                // index must be 19, because 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (isLastPage == false) {  // 当isLastPage为false时执行
                        // Setting the flag first stops further idle events from requesting the
                        // same page again before the response arrives.
                        isLastPage = true; // 方法执行一次后，将isLastPage赋值为true
                        page++;
                        loadData();
                        LogUtils.logError("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above can compare it with the item
                // count.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        adapter.setOnLoadMoreListener(new GiftReceivedAndSendAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reloads the current value of page without changing it.
                loadData();
            }
        });
    }


    private void loadData() {
        // Captures the page for this request so handleEntity can tell whether page has changed by
        // the time the response arrives.
        final int requestPage = page;
        giftApi.getReceivedGiftList(requestPage, new BaseResultCallback() {
            @Override
            public void onSuccess(Object t) {
                handleEntity(((GiftReceiveEntity) t));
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
            public void onError(Request request, Exception e, int code) {
                // On failure the spinner stops, the failure view shows the error code, and its
                // retry restarts from page 1.
                super.onError(request, e, code);
                srf_refresh.setRefreshing(false);
                //设置错误
                stateView.showFailed(code);
                stateView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadData();
                    }
                });
            }

            public void handleEntity(GiftReceiveEntity entity) {

                super.onSuccess(entity);
                // A refresh or reload started since this request makes its answer stale.
                if (requestPage != page) {
                    return;
                }
                srf_refresh.setRefreshing(false);
                try {
                    // A ret of 0 with a data block counts as success. Any other answer falls
                    // through to the empty view.
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        stateView.dismissLoadingView();
                        GiftReceiveEntity.DataEntity data = entity.getData();
                        // Only the first page carries the header figures and replaces the list;
                        // later pages only append records.
                        if (requestPage == 1) {

                            //现金和金币都不可兑换时，只显示礼物数量
                            if (data.getCash_convert() == 0 && data.getGold_convert() == 0) {
                                rl_layout.setVisibility(View.GONE);
                                ll_alone_num.setVisibility(View.VISIBLE);
                                tv_alone_num.setText(data.getGifts_num());
                            } else {
                                rl_layout.setVisibility(View.VISIBLE);
                                ll_alone_num.setVisibility(View.GONE);

                                tv_all_num.setText(getResources().getString(R.string.my_received_gift_num,
                                        data.getGifts_num()));
                                //开启支付时同时显示现金和金币
                                if (data.getPay_enable() == 1) {
                                    tv_gold.setVisibility(View.VISIBLE);
                                    tv_gold_text.setVisibility(View.VISIBLE);

                                    tv_money.setText(data.getCash());
                                    tv_money_text.setText(getResources().getString(R.string.rmb_unit));
                                    tv_gold.setText(data.getGold());
                                    tv_gold_text.setText(SettingsManager.getInstance().getGoldName());
                                } else {
                                    //只显示金币（显示在现金这一项上）
                                    tv_money.setText(data.getGold());
                                    tv_money_text.setText(SettingsManager.getInstance().getGoldName());

                                    tv_gold.setVisibility(View.GONE);
                                    tv_gold_text.setVisibility(View.GONE);
                                }
                            }

                            List<GiftRecordEntity> log = data.getLog();
                            // An empty or missing first page shows the empty state with a white
                            // background.
                            if (log != null && log.size() > 0) {
                                adapter.setData(log);
                            } else {
                                stateView.showEmpty(false, context.getResources().getString(R.string.received_gift_no_data));
                                stateView.setBackgroundColor(context.getResources().getColor(R.color.white));
                            }
                        } else {
                            List<GiftRecordEntity> log = data.getLog();
                            // A later page with no log adds nothing; count below then becomes 0.
                            if (log != null) {
                                adapter.addData(log);
                            }
                        }
                        //设置上拉底部
                        int count = entity.getData().getLog() == null ? 0 : entity.getData().getLog().size();
                        setFooterState(count);

                        // A page of fewer than 10 records is treated as the last one. For example,
                        // 7 records set isLastPage to true, while 10 leave further pages open to
                        // the scroll listener.
                        if (count < 10) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                    } else {
                        stateView.showEmpty(false, context.getResources().getString(R.string.received_gift_no_data));
                        stateView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    // Any exception while applying the response is printed and otherwise ignored,
                    // so the screen keeps whatever state it had reached.
                    e.printStackTrace();
                }
            }
        });
    }

    // 按本页条数设置列表底部状态
    private void setFooterState(int count) {

        // Passes adapter state 4 when the page held 10 or more records and state 2 for 0 to 9. For
        // example, count 10 gives 4 and count 3 gives 2.
        if (count >= 10) {
            adapter.setLoadMoreState(4);
        } else if (count >= 0 && count < 10) {
            adapter.setLoadMoreState(2);
        }
    }


    /**
     * 收到事件后从第一页重新加载
     */
    public void onEvent(GiftEmpty event) {
        // Starts over from page 1, so the response replaces the list and the header instead of
        // appending to them.
        page = 1;
        loadData();
    }

}
