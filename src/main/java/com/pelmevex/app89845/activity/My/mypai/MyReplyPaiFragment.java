/*
 * Shows a paged list of reply items from UserRequest.loadPage in a vertical RecyclerView backed by
 * PaiReplyAdapter. Several triggers call loadReplyPage with the shared page counter:
 * pull-to-refresh, the scroll-to-end check, the adapter's what == 1 message, and the failure
 * view's retry. loading is raised when a request starts and lowered when the latest request
 * succeeds or fails. Older requests are recognised through requestSerial and ignored. The page
 * counter advances only after a non-empty page, and an empty first page switches loadingView to
 * its empty state.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.PaiReplyAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.ResultMyReplyPaiEntity;
import com.squareup.okhttp.Request;

public class MyReplyPaiFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PaiReplyAdapter adapter;

    private UserRequest<ResultMyReplyPaiEntity> dataLoader;
    Context context;

    /**
     * The next page to request. Refresh resets it to 1, and updatePagination advances it.
     */
    int page = 1;
    /**
     * Limits the full loading view to the first request.
     */
    private boolean firstLoad = true;
    private boolean loading = false;
    private int requestSerial = 0;

    // The adapter sends what == 1 to request loading
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadReplyPage();
            }
            // Returning false passes the message on to the Handler's own handleMessage as well.
            return false;
        }
    });

    @Override
    protected void setupViews() {
        ButterKnife.bind(getActivity());
        dataLoader = new UserRequest<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadReplyPage();
            }
        });
        context = getContext();
        adapter = new PaiReplyAdapter(context, handler);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on each scroll from the layout manager and read when scrolling stops.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uses footer status 2, the end-of-list state, and the loading flag, so
                    // quick repeated idle events do not start duplicate requests.
                    if (lastVisible + 1 == adapter.getItemCount() && adapter.getFooterStatus() != 2 && !loading) {
                        adapter.setFooterStatus(1);
                        loadReplyPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        loadReplyPage();
    }

    private void loadReplyPage() {
        // Raised before sending, so the scroll check starts nothing else until the latest
        // request's success or error clears it.
        loading = true;
        final int serial = ++requestSerial;
        dataLoader.loadPage(page + "", new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Stale responses return here, before loading is touched or the adapter changes.
                if (serial != requestSerial) {
                    return;
                }
                loading = false;
                handleResult((ResultMyReplyPaiEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (firstLoad) {
                    loadingView.showLoading();
                    firstLoad = false;
                }
            }




            @Override
            public void onError(Request request, Exception e, int errCode) {
                if (serial != requestSerial) {
                    return;
                }
                loading = false;

                try {

                    // A transport error shows a toast and sets footer status 3. On page 1 it also
                    // shows the failure view with a retry of the same page. The refresh spinner is
                    // stopped here because this callback has no onAfter override.
                    Toast.makeText(context, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterStatus(3);
                    if (page == 1) {
                        loadingView.showFailed(false, errCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReplyPage();
                            }
                        });
                    }
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleResult(ResultMyReplyPaiEntity success) {
                super.onSuccess(success);
                try {
                    loadingView.dismissLoadingView();
                    int ret = success.getRet();
                    if (ret == 0) {
                        // num is the size of the server's list. On page 1 the adapter is cleared,
                        // and zero items also switch loadingView to its empty message.
                        int num = success.getData().size();
                        if (page == 1) {
                            adapter.clearData();
                            if (num == 0) {
                                loadingView.showEmpty(R.mipmap.icon_empty, "空空如也，暂时还没有回复哦~");
                            }
                        }
                        // Items are appended after any clearing, so page 1 replaces the list and
                        // later pages extend it.
                        adapter.addData(success.getData());
                        updatePagination(num);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A non-zero ret is handled like an error: footer status 3 and, on page 1,
                        // the failure view with ret as its code.
                        adapter.setFooterStatus(3);
                        if (page == 1) {
                            loadingView.showFailed(false, ret);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadReplyPage();
                                }
                            });
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * num > 0 advances the page with footer status 1, for example 15 items on page 2 make page 3
     * the next request. num == 0 sets status 2, which the scroll check treats as the end, and a
     * negative num changes nothing.
     */
    private void updatePagination(int num) {
        if (num > 0) {
            page++;
            adapter.setFooterStatus(1);
        } else if (num == 0) {
            adapter.setFooterStatus(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_pai_list;
    }
}
