/*
 * Shows the gifts the user has sent: a horizontal strip of gift items above a paged vertical list
 * of records, both filled from UserRequest.getSentGiftList. The paging follows the received-gift
 * screen. initData shows the loading view, requests page 1 and attaches the listeners;
 * pull-to-refresh and the failure view's retry reset page to 1, and scrolling to the last item at
 * rest requests the next page. A response is applied only while page still equals the page it was
 * requested for. On the first page it fills the gift strip and replaces the list; later pages only
 * append records. Unlike the received screen, this one has no bus subscription and no summary
 * header.
 */
package com.pelmevex.app89845.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.adapter.GiftAdapter;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftDataEntity;
import com.pelmevex.app89845.entity.gift.GiftRecordEntity;
import com.pelmevex.app89845.entity.gift.GiftSendEntity;
import com.pelmevex.app89845.fragment.adapter.GiftReceivedAndSendAdapter;
import com.pelmevex.app89845.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 我送出的礼物
 */

public class MySentGiftFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;

    /**
     * 1-based number of the page most recently requested; each reset path sets it back to 1 before
     * calling loadData.
     */
    private int page = 1;

    private GiftReceivedAndSendAdapter adapter;

    private LinearLayoutManager layoutManager;

    private UserRequest<GiftSendEntity> giftApi;

    private GiftAdapter giftItemAdapter;

    /**
     * Blocks further scroll-triggered requests. It is set before a next-page request goes out and
     * recomputed from the size of each page that arrives.
     */
    private boolean isLastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sent_gift;
    }

    @Override
    protected void initData() {
        initViewsInner();
        stateView.showLoading(false);
        loadData();
        setListeners();
    }

    private void initViewsInner() {

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        giftApi = new UserRequest<>();

        //礼物展示
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        giftItemAdapter = new GiftAdapter(context);
        rv_gift.setLayoutManager(itemLayoutManager);
        rv_gift.setAdapter(giftItemAdapter);

        //列表
        adapter = new GiftReceivedAndSendAdapter(context, 1);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);

    }

    private void setListeners() {

        //下拉刷新
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Requests the next page only at rest on the final row. For example, with 10 items
                // the last visible index must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (isLastPage == false) {  // 当isLastPage为false时执行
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
                // Kept current on every scroll for the idle check above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        adapter.setOnLoadMoreListener(new GiftReceivedAndSendAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reloads the current page without changing it.
                loadData();
            }
        });

    }

    private void loadData() {

        // The captured value equals the page passed to getSentGiftList and is compared with page
        // when the response arrives.
        final int requestPage = page;
        giftApi.getSentGiftList(page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object t) {
                handleEntity(((GiftSendEntity) t));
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
                // On failure the spinner stops, the failure view shows the code, and its retry
                // restarts from page 1.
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

            public void handleEntity(GiftSendEntity entity) {

                super.onSuccess(entity);
                // A refresh or reload started since this request makes its answer stale.
                if (requestPage != page) {
                    return;
                }

                srf_refresh.setRefreshing(false);
                try {
                    if (entity.getRet() == 0 && entity.getData() != null) {

                        GiftSendEntity.DataEntity data = entity.getData();

                        stateView.dismissLoadingView();
                        // After the stale-response check, page equals requestPage, so this is the
                        // first-page branch.
                        if (page == 1) {

                            //设置礼物展示
                            List<GiftDataEntity> items = data.getItems();
                            // The gift strip is refreshed only from the first page.
                            giftItemAdapter.setGifts(items);

                            List<GiftRecordEntity> log = data.getLog();
                            // A first page with no records shows the empty state on a white
                            // background.
                            if (log != null && log.size() > 0) {
                                adapter.setData(log);
                            } else {
                                stateView.showEmpty(false, context.getResources().getString(R.string.send_gift_no_data));
                                stateView.setBackgroundColor(context.getResources().getColor(R.color.white));
                            }

                        } else {
                            List<GiftRecordEntity> log = data.getLog();
                            if (log != null) {
                                adapter.addData(log);
                            }
                        }

                        //设置上拉底部
                        int count = data.getLog() == null ? 0 : data.getLog().size();
                        setFooterState(count);

                        // Fewer than 10 records marks the end. For example, 4 records set
                        // isLastPage to true, and a full 10 allow another page.
                        if (count < 10) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                    } else {
                        stateView.showEmpty(false, context.getResources().getString(R.string.send_gift_no_data));
                        stateView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    // Exceptions while applying the response are printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    // 按本页条数设置列表底部状态
    private void setFooterState(int count) {

        // Passes adapter state 4 for 10 or more records and state 2 for 0 to 9.
        if (count >= 10) {
            adapter.setLoadMoreState(4);
        } else if (count >= 0 && count < 10) {
            adapter.setLoadMoreState(2);
        }
    }
}
