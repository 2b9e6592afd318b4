/*
 * Shows paged module data, made of top, head and feed lists, in a vlayout RecyclerView backed by
 * an InfoFlowEmptyAdapter, with pages fetched through UserRequest.loadTabPage. Page 1 loads on
 * start and on pull-down refresh. Later pages are requested when scrolling stops on the last item
 * while the adapter reports more to load, and the loading view's failed and empty taps retry the
 * current page. Each loadData takes a new requestSerial so callbacks of older requests return
 * early, and loading blocks overlapping page requests until the newest one finishes.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.squareup.okhttp.Request;

public class MyPublishForumListFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Context context;
    private InfoFlowEmptyAdapter listAdapter;
    private VirtualLayoutManager layoutManager;
    private boolean loading = false;
    /**
     * Page numbers start at 1; a successful response for page 1 replaces the list instead of
     * appending to it.
     */
    private int pageNumber = 1;
    private UserRequest<ModuleDataEntity> dataRequest;
    private int requestSerial = 0;


    @Override
    protected void initView() {
        context = getContext();
        dataRequest = new UserRequest<>();
        // 下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the adapter is cleared before the new data goes
                // in.
                pageNumber = 1;
                loadData();
            }
        });

        layoutManager = new VirtualLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with this layout manager and the RecyclerView's view pool, so both
        // must exist before it is created.
        listAdapter = new InfoFlowEmptyAdapter(mContext, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() + 1 == listAdapter.getItemCount()) {
                        // Paging needs the adapter to report more data and no request running; for
                        // example, after page 2 succeeds, the next idle stop on the last item
                        // requests page 3.
                        if (listAdapter.isLoadingMore() && !loading) {
                            loading = true;
                            pageNumber++;
                            listAdapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_LOADING);
                            loadData();
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Both the failed and the empty view retry with the current pageNumber instead of
        // resetting it.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingView(false);
                loadData();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingView(false);
                loadData();
            }
        });

        // The loading view is shown before the first request for page 1.
        loadingView.showLoadingView(false);
        loadData();
    }

    public void loadData() {
        loading = true;
        final int serial = ++requestSerial;
        dataRequest.loadTabPage(pageNumber, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity response) {
                renderResult(response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only the newest request may stop the spinner and clear loading; older ones leave
                // both to the request still running.
                if (serial != requestSerial) {
                    return;
                }
                try {
                    // The null check covers a callback that arrives after unbind has cleared the
                    // bound field.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                if (serial != requestSerial) {
                    return;
                }
                try {
                    // Every failure sets the retry footer; the full failed view appears only when
                    // page 1 failed.
                    listAdapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
                    if (pageNumber == 1) {
                        loadingView.showFailed(statusCode);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void renderResult(ModuleDataEntity responseInfo) {
                // The base success handling runs before the serial check, so it also happens for
                // stale responses.
                super.onSuccess(responseInfo);
                if (serial != requestSerial) {
                    return;
                }
                try {
                    if (responseInfo.getRet() == 0) {
                        if (loadingView.isLoadingShowing()) {
                            loadingView.dismissLoadingView();
                        }
                        // FOOTER_STATE_NONE is chosen when any of top, head or feed holds an item,
                        // FOOTER_STATE_NOMORE when all three are null or empty; a page with an
                        // empty feed but one head item still counts as non-empty.
                        if ((responseInfo.getData().getTop() != null && responseInfo.getData().getTop().size() > 0) ||
                                (responseInfo.getData().getHead() != null && responseInfo.getData().getHead().size() > 0) ||
                                (responseInfo.getData().getFeed() != null && responseInfo.getData().getFeed().size() > 0)) {
                            listAdapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NONE);
                        } else {
                            listAdapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NOMORE);
                        }
                        // Page 1 clears the old items first so a refresh replaces the list; other
                        // pages append.
                        if (pageNumber == 1) {
                            listAdapter.clearItems();
                            listAdapter.loadData(responseInfo.getData());
                        } else {
                            listAdapter.loadData(responseInfo.getData());
                        }
                    } else {
                        // A non-zero ret on page 1 shows the failed view with ret as its code; on
                        // later pages the footer ends in FOOTER_STATE_RETRY.
                        listAdapter.setFooterState(3);
                        if (pageNumber == 1) {
                            loadingView.showFailedView(false, responseInfo.getRet());
                        } else {
                            listAdapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publis_forum_list;
    }
}
