/*
 * Pages through forum posts in a vertical RecyclerView, sorted by the SELECT_ORDER argument or by
 * "hits". initData registers on the bus, builds the loader and adapter, loads page 1 and then adds
 * a scroll listener for further pages. Each loadData call records the page it asked for. Its
 * callbacks use that value, not the shared page field, to decide whether to clear the list or roll
 * back the counter. As a result, a reset or scroll made while a request is pending does not
 * confuse them. isLoading and hasMore gate the next scroll-triggered load.
 */
package com.pelmevex.app89845.fragment.forum;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ResultForumPlateEntity;
import com.pelmevex.app89845.event.forum.ForumTag;
import com.pelmevex.app89845.fragment.adapter.ForumHomePlateAdapter;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.squareup.okhttp.Request;

public class ForumLatestReplyFragment extends BaseFragment3 {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private ForumHomePlateAdapter adapter;
    private LinearLayoutManager layoutManager;

    private ForumApi2<ResultForumPlateEntity> pageLoader;
    private String selectOrder;
    /**
     * Page for the next request; the scroll listener raises it and a failed request can lower it.
     */
    private int page = 1;
    /**
     * True while a request is pending; the scroll listener starts no load while it is set.
     */
    private boolean isLoading;
    /**
     * Starts true so that the first scroll to the end can page; each successful result sets it
     * again from the row count.
     */
    private boolean hasMore = true;
    /**
     * Shared with the adapter; what == 1 restarts from page 1. It runs on the thread that created
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                page = 1;
                loadData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initData() {
        // A single registration prevents duplicate ForumTag deliveries; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getArguments() != null) {
            selectOrder = getArguments().getString("SELECT_ORDER");
        }
        if (StringUtils.isEmpty(selectOrder)) {
            selectOrder = "hits";
        }
        pageLoader = new ForumApi2<ResultForumPlateEntity>();
        initAdapter();
        // The adapter is created above because this request's callbacks set its footer and rows.
        loadData();
        initScrollListener();
    }

    private void initAdapter() {
        adapter = new ForumHomePlateAdapter(getActivity(), handler);
        rv_content.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setItemAnimator(new DefaultItemAnimator());

        rv_content.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLazyLoad() {
    }

    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    statusView.hide();
                    LogUtils.logError("ForumFragment", "hideSearchBarScrollStateChanged");
                }
                // With 21 items, the last visible position at 20, no pending request and hasMore
                // true, 20 + 1 == 21, so page is raised and loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !isLoading && hasMore) {
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadData() {
        // Page this request belongs to, captured now because page may change before the response
        // arrives.
        final int requestPage = page;
        isLoading = true;
        pageLoader.fetchPageByOrder(page, selectOrder, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ResultForumPlateEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    adapter.setFooterState(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                isLoading = false;
                // Steps back only if page has not moved since the request. Page 3 failing with
                // page still 3 leaves 2; if a reset set page to 1 meanwhile, it stays 1.
                if (page == requestPage && requestPage > 1) {
                    page--;
                }
                try {
                    // getString fails on a detached fragment; the catch prints the trace.
                    String message = getString(R.string.http_request_failed);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                    statusView.hide();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleResult(ResultForumPlateEntity response) {
                super.onSuccess(response);
                isLoading = false;
                try {
                    if (response.getRet() == 0) {
                        int currentPageDataCount = response.getData().size();
                        // Set before the rows are added: 10 or more rows keep paging on and fewer
                        // end it; for example, 6 rows also give footer state 2.
                        hasMore = currentPageDataCount >= 10;
                        // Tests the requested page, so only a response to a page-1 request clears
                        // the list, even if page was reset later.
                        if (requestPage == 1) {
                            adapter.clear();
                        }
                        adapter.addData(response.getData());
                        updateFooterState(currentPageDataCount);
                        if (null != statusView && statusView.isShowing()) {
                            statusView.hide();
                        }
                    } else {
                        // A non-zero ret leaves page as it is and shows footer state 3.
                        adapter.setFooterState(3);
                        statusView.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 列表是否还能向上滚动
     */
    public boolean canScrollUp() {
        // -1 checks upward scrolling; a missing view or an exception gives false.
        try {
            if (rv_content != null) {
                return rv_content.canScrollVertically(-1);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only a tag whose label matches selectOrder is handled. Unselected, it reloads page 1 at
     * once. Selected, it scrolls to the top and, after 1000 ms, resets the adapter and reloads
     * page 1.
     */
    public void onEvent(ForumTag forumTag) {
        if (selectOrder.equals(forumTag.getLabel())) {
            if (!forumTag.isSelected()) {
                page = 1;
                loadData();
            } else {
                if (rv_content != null) {
                    if (layoutManager.findFirstVisibleItemPosition() > 20) {
                        rv_content.scrollToPosition(20);
                    }
                    rv_content.scrollToPosition(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            adapter.reset();
                            loadData();
                        }
                    }, 1000);
                }
            }
        }
    }

    // 根据本页条数更新底部加载状态
    private void updateFooterState(int currentPageDataCount) {
        // State 4 follows 10 or more rows and state 2 follows 0 to 9; sizes are never negative.
        if (currentPageDataCount >= 10) {
            adapter.setFooterState(4);
        } else if (currentPageDataCount >= 0 && currentPageDataCount < 10) {
            adapter.setFooterState(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

}
