/*
 * Shows a paged list of cash detail records for the kind given by the launching intent's cash_type
 * extra, with pull-to-refresh and loading more on scroll. initData binds the views, then initView
 * builds the adapter and reads the type, loadData requests the current page, and initListener
 * wires refresh, scroll and close. Each loadData call takes a fresh serial from requestSerial, and
 * a reply whose serial is no longer the latest is dropped, so an older reply cannot overwrite a
 * newer one. The listeners and the callback share the page, noMoreData and requestSerial fields.
 */
package com.pelmevex.app89845.activity.My.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.CashDetailAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftCashDetailEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.squareup.okhttp.Request;

import java.util.List;

public class CashDetailActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    private CashDetailAdapter detailAdapter;
    private LinearLayoutManager layoutManager;
    private UserRequest<GiftCashDetailEntity> detailRequest;
    /**
     * 1-based page number sent with each request; refresh and retry reset it to 1, and reaching
     * the bottom increments it before loading.
     */
    private int page = 1;

    /**
     * Blocks further bottom loads; it is set true as soon as a load-more starts and recomputed
     * from the size of each successful page.
     */
    private boolean noMoreData = false;

    /**
     * Value of the CASH_TYPE extra, default 0; 1 picks the currency unit string for the header,
     * and any other value picks the configured gold name.
     */
    private int cashType;//0金币  1余额
    /**
     * Incremented by every loadData call; the callbacks compare the serial they captured against
     * it.
     */
    private int requestSerial = 0;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before initView, which uses the bound
        // views.
        setContentView(R.layout.activity_cash_detail);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        // loadData reads cashType and detailRequest, so initView must run first.
        loadData();
        initListener();
    }

    private void initView() {
        detailRequest = new UserRequest<>();
        detailAdapter = new CashDetailAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(detailAdapter);
        //设置刷新控件颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // cashType must be set here, before loadData runs, because the request is keyed on it.
        if (getIntent() != null) {
            cashType = getIntent().getIntExtra(GiftIncomeActivity.CASH_TYPE, 0);
        }
        // The overlay stays until a reply dismisses it or replaces it with a failure or empty
        // state.
        loadingView.showLoading();

    }

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and the page-1 success path replaces the adapter
                // data instead of appending.
                page = 1;
                loadData();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops, because the idle callback
            // gets no position of its own.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when the last adapter position is visible at idle; for example,
                    // with getItemCount() of 11, position 10 must be visible.
                    if (lastVisiblePosition + 1 == detailAdapter.getItemCount()) {
                        if (!noMoreData) {
                            // Set before the request so a second idle event while the page loads
                            // does not request the next page again; a successful reply recomputes
                            // it.
                            noMoreData = true;
                            //底部自动加载
                            page++;
                            loadData();
                            LogUtils.logError("onScrollStateChanged==》", "到底啦");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void loadData() {
        // Captured per call so the callbacks can tell whether a newer loadData has run since.
        final int serial = ++requestSerial;
        detailRequest.loadTypedPageList(cashType, page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((GiftCashDetailEntity) response);
            }

            @Override
            public void onBefore(Request originalCall) {
                super.onBefore(originalCall);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request originalCall, Exception e, int errorCode) {
                super.onError(originalCall, e, errorCode);
                // A stale failure is ignored so it cannot show an error over the result of a newer
                // request.
                if (serial != requestSerial) {
                    return;
                }
                srf_refresh.setRefreshing(false);
                loadingView.showFailed(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry restarts at page 1, whichever page failed.
                        page = 1;
                        loadData();
                    }
                });
            }

            // Called from onSuccess with the cast reply; the super call keeps the base callback's
            // success handling.
            public void handleResult(GiftCashDetailEntity response) {
                super.onSuccess(response);
                if (serial != requestSerial) {
                    return;
                }
                srf_refresh.setRefreshing(false);
                try {
                    // A non-zero ret or missing data shows the empty state on any page.
                    if (response.getRet() == 0 && response.getData() != null) {
                        loadingView.dismissLoading();
                        GiftCashDetailEntity.DataEntity data = response.getData();
                        // Page 1 sets the total and unit header and replaces the list, showing the
                        // empty state if there are no rows; later pages only append.
                        if (page == 1) {
                            tv_total_num.setText(data.getTotal());
                            if (cashType == 1) {
                                tv_unit.setText(getResources().getString(R.string.rmb_unit));
                            } else {
                                tv_unit.setText(SettingsManager.getInstance().getGoldName());
                            }
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> cashDetailDataList = data.getList();
                            if (cashDetailDataList != null && cashDetailDataList.size() > 0) {
                                detailAdapter.setData(cashDetailDataList);
                            } else {
                                loadingView.showEmpty(true, getResources().getString(R.string.cash_detail_no_data));
                            }
                        } else {
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> cashDetailDataList = data.getList();
                            if (null != cashDetailDataList) {
                                detailAdapter.addData(cashDetailDataList);
                            }
                        }
                        //根据返回的数据条数判断底部状态，不少于10条则继续显示可加载  否则显示没有更多
                        int resultNumInt = data.getList() == null ? 0 : data.getList().size();
                        setFooterState(resultNumInt);
                        if (resultNumInt < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    } else {
                        loadingView.showEmpty(true, getResources().getString(R.string.cash_detail_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Maps the row count to an adapter footer state: 10 or more gives 4, and 0 to 9 gives 2; a
     * negative count leaves the footer unchanged.
     */
    private void setFooterState(int resultNumInt) {
        if (resultNumInt >= 10) {
            detailAdapter.setFooterState(4);
        } else if (resultNumInt >= 0 && resultNumInt < 10) {
            detailAdapter.setFooterState(2);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

}
