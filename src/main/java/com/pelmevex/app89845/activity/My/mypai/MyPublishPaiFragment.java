/*
 * Shows a paged list of MyPublishPaiEntity items in a vertical RecyclerView, fetched through
 * UserRequest.loadPageForUser. Several triggers call loadPublishPage, which sends the current
 * page: refresh, reaching the end of the list, the adapter's what == 1 message, and the failure
 * view's retry. Each request captures a serial from requestSerial, and its error and result
 * handlers drop responses whose serial is no longer the latest. On page 1 a placeholder entry is
 * inserted ahead of the server's items. The page counter advances only after a non-empty page
 * arrives.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.content.Context;
import android.content.res.Resources;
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
import com.pelmevex.app89845.activity.adapter.MyPaiPublishAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.MyPublishPaiEntity;
import com.pelmevex.app89845.entity.my.PaiImageEntity;
import com.pelmevex.app89845.entity.my.ResultMyPublishPaiEntity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPaiFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyPaiPublishAdapter adapter;
    private UserRequest<ResultMyPublishPaiEntity> dataLoader;

    Context context;


    /**
     * The page to request next. It stays unchanged until a non-empty page succeeds, so a failed or
     * empty page is requested again on the next trigger.
     */
    int page = 1;
    /**
     * Limits the full loading view to the first request this fragment makes.
     */
    private boolean firstLoad = true;
    /**
     * Raised in onBefore and cleared once the latest request's result or error has been handled.
     * The scroll trigger waits while it is set.
     */
    private boolean loading = false;
    private int requestSerial = 0;

    // The adapter sends what == 1 to request loading
    Handler handler = new Handler(new Handler.Callback() {
        // Messages other than what == 1 are ignored. Returning false lets the Handler's own
        // handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadPublishPage();
            }
            return false;
        }
    });

    @Override
    protected void setupViews() {
        ButterKnife.bind(getActivity());
        dataLoader = new UserRequest<>();
        context = getContext();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPublishPage();
            }
        });
        adapter = new MyPaiPublishAdapter(mContext, handler);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle check can compare it with the item count.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with the last item visible (position n-1 of n items)
                    // and no request pending, the footer goes to status 1 and the current page is
                    // requested.
                    if (lastVisible + 1 == adapter.getItemCount() && !loading) {
                        adapter.setFooterStatus(1);
                        loadPublishPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        loadPublishPage();
    }

    private void loadPublishPage() {
        final int serial = ++requestSerial;
        dataLoader.loadPageForUser(page + "", "", new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultMyPublishPaiEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                loading = true;
                // firstLoad turns false after the first request reaches this point, so later
                // requests never show the full loading view.
                if (firstLoad) {
                    loadingView.showLoading(false);
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the refresh spinner when any request finishes, including stale ones,
                // because this callback has no serial check.
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                if (serial != requestSerial) {
                    return;
                }
                loading = false;
                try {
                    // Any failure shows a toast and sets footer status 3. On page 1, the failure
                    // view is also shown, with a retry that requests the same page.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterStatus(3);
                    if (page == 1) {
                        loadingView.showFailed(false, errCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPublishPage();
                            }
                        });
                    }
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                }
            }

            public void handleResult(ResultMyPublishPaiEntity success) {
                super.onSuccess(success);
                if (serial != requestSerial) {
                    return;
                }
                // The loading view is dismissed before ret is checked, so it also goes away for
                // failure responses; a page 1 failure then replaces it with the failure view.
                loadingView.dismissLoadingView();
                int ret = success.getRet();
                if (ret == 0) {
                    // num counts only the server's items, taken before the placeholder is added,
                    // so updatePagination sees 0 for an empty server page even though page 1 still
                    // shows the placeholder.
                    int num = success.getData().size();
                    if (page == 1) {
                        // Page 1 replaces everything the adapter holds.
                        adapter.clearPais();
                        // The first page starts with a placeholder entry
                        MyPublishPaiEntity entity = new MyPublishPaiEntity();
                        List<PaiImageEntity> list = new ArrayList<>();
                        PaiImageEntity paiImageEntity = new PaiImageEntity();
                        paiImageEntity.setUrl("2131493615");
                        paiImageEntity.setH("111");
                        paiImageEntity.setW("111");
                        list.add(paiImageEntity);
                        entity.setImages(list);
                        // The timestamp is the current time in milliseconds divided by 1000,
                        // stored as a decimal string of seconds.
                        entity.setDateline(System.currentTimeMillis() / 1000 + "");
                        entity.setContent("");
                        // Inserted at index 0 of the response list so the adapter receives it
                        // first.
                        success.getData().add(0, entity);
                    }
                    adapter.addPais(success.getData());
                    updatePagination(num);
                } else {
                    adapter.setFooterStatus(3);
                    if (page == 1) {
                        loadingView.showFailed(false, ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPublishPage();
                            }
                        });
                    }
                }
                // Also cleared in onError, so the scroll listener can request the page again.
                loading = false;
            }
        });


    }

    /**
     * A non-empty page moves to the next page with footer status 1, while an empty page keeps the
     * page number and sets footer status 2. For example, 10 items on page 3 make page 4 the next
     * request, while 0 items leave it at 3.
     */
    private void updatePagination(int num) {
        if (num != 0) {
            page++;
            adapter.setFooterStatus(1);
        } else {
            adapter.setFooterStatus(2);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter before the fragment's own teardown.
        adapter.release();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_pai_list;
    }
}
