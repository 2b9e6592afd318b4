/*
 * Shows a paged list of module data in a RecyclerView laid out by a VirtualLayoutManager, with
 * pages fetched through UserRequest.loadSecondTabPage. setupViews wires three triggers to
 * loadForumPage, and all three use the shared page counter: pull-to-refresh, reaching the end of
 * the list, and the loading view's retry. Each request takes a new serial from requestSerial. Its
 * callbacks ignore their results unless that serial is still the latest, so an older response
 * cannot overwrite a newer one. The loading flag is raised when a request starts and cleared in
 * the latest request's onAfter, and it holds back the scroll trigger until then.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.squareup.okhttp.Request;

public class MyReplyForumListFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private VirtualLayoutManager layoutManager;
    private InfoFlowEmptyAdapter adapter;
    private UserRequest<ModuleDataEntity> dataLoader;
    Context context;
    /**
     * True from the start of loadForumPage until the latest request's onAfter. While it is set,
     * the scroll listener starts no further page.
     */
    private boolean loading = false;
    /**
     * The 1-based page sent to the server. Refresh resets it to 1, and the scroll listener
     * advances it before loading, so page == 1 in the callbacks means the list is replaced rather
     * than appended.
     */
    private int page = 1;
    /**
     * Incremented for every request. Callbacks compare their captured copy with it to drop stale
     * responses.
     */
    private int requestSerial = 0;

    @Override
    protected void setupViews() {

        ButterKnife.bind(getActivity());
        dataLoader = new UserRequest<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so handleSuccess clears the adapter before adding
                // the new data.
                page = 1;
                loadForumPage();
            }
        });

        context = getContext();
        layoutManager = new VirtualLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new InfoFlowEmptyAdapter(mContext, recyclerView.getRecycledViewPool(),
                layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when the last visible position is the adapter's last item
                    // (for example position 19 of 20 items), the adapter reports it can load more,
                    // and no request is in flight.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem + 1 == adapter.getItemCount() && adapter.isLoadingMore() == true &&
                            !loading) {
                        loading = true;
                        // The counter moves forward before the request is sent, so the callbacks
                        // already see the new page number.
                        page++;
                        adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_LOADING);
                        loadForumPage();
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // The failure and empty states of loadingView both show the loading indicator again and
        // retry the current page.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadForumPage();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadForumPage();
            }
        });

        // The first load requests page 1 with the full loading view visible.
        loadingView.showLoading(false);
        loadForumPage();
    }



    /**
     * Requests the current page and routes the outcome into the adapter and loadingView. Callers
     * set page before calling.
     */
    public void loadForumPage() {

        loading = true;
        // Captures this request's serial; any later call increments requestSerial and makes this
        // callback's results stale.
        final int serial = ++requestSerial;

        dataLoader.loadSecondTabPage(page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((ModuleDataEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only the latest request may stop the refresh spinner and clear loading, so an
                // older request finishing cannot reopen the scroll trigger while a newer one is
                // running.
                if (serial != requestSerial) {
                    return;
                }
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                if (serial != requestSerial) {
                    return;
                }
                try {
                    // A failed request shows a retry footer, and on page 1 the full failure view
                    // also appears with the error code.
                    adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
                    if (page == 1) {
                        loadingView.showFailed(errCode);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleSuccess(ModuleDataEntity success) {
                super.onSuccess(success);
                if (serial != requestSerial) {
                    return;
                }
                try {
                    // A ret of 0 is the success case; any other value is handled as a failure
                    // reported by the server.
                    if (success.getRet() == 0) {
                        if (loadingView.isShowing()) {
                            loadingView.dismissLoadingView();
                        }
                        // The footer is cleared when any of the top, head or feed lists has
                        // entries. When all three are null or empty, it shows the no-more state.
                        if ((success.getData().getTop() != null && success.getData().getTop().size() > 0)
                                ||
                                (success.getData().getHead() != null && success.getData().getHead().size() > 0)
                                ||
                                (success.getData().getFeed() != null && success.getData().getFeed().size() > 0)
                                ) {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NONE);
                        } else {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NOMORE);
                        }
                        // Page 1 replaces the current items, while later pages are appended.
                        if (page == 1) {
                            adapter.clearItems();
                            adapter.loadData(success.getData());
                        } else {
                            adapter.loadData(success.getData());
                        }

                    } else {
                        // For a non-zero ret, page 1 shows the full failure view with ret, and
                        // later pages end with the footer in the retry state.
                        adapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailed(false, success.getRet());
                        } else {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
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
        return R.layout.fragment_my_reply_forum_list;
    }
}
