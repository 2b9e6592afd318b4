/*
 * Wraps a RecyclerView with a VirtualLayoutManager inside a SwipeRefreshLayout, with a centered
 * empty-text view laid over it. The caller loads page getmPage() and reports back through
 * onLoadSuccess or onLoadFailed; a pull to refresh resets the page to 1 and asks the retry
 * listener for it. Each success stops the refresh spinner and advances the page only when
 * something arrived, so the page number names the next page to request.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.wedgit.LoadingView;

/**
 * A paged module list with pull-to-refresh: it keeps the page number, shows the empty text when
 * the first page is empty, and on a failed load asks the retry listener for that page again. The
 * fluent setters are chained by the callers.
 */
public class QfPullRefreshRecycleView extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(int page);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final VirtualLayoutManager layoutManager;
    private final TextView emptyView;
    private LoadingView loadingView;
    private OnRetryListener retryListener;
    /**
     * One-based; 1 means the next successful load replaces the list rather than appending to it.
     */
    private int page = 1;

    public QfPullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public QfPullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.addView(recyclerView);
        addView(refreshLayout);
        emptyView = new TextView(context);
        emptyView.setVisibility(GONE);
        // Added after the refresh layout, so it draws on top of the list, centered.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the callback makes the refresh request page 1.
                resetPage();
                if (retryListener != null) {
                    retryListener.onRetry(page);
                }
            }
        });
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return layoutManager;
    }

    public QfPullRefreshRecycleView setLoadingView(LoadingView view) {
        loadingView = view;
        return this;
    }

    public QfPullRefreshRecycleView setEmptyText(String text) {
        emptyView.setText(text);
        return this;
    }

    public QfPullRefreshRecycleView setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        return this;
    }

    public QfPullRefreshRecycleView setOnRetryListener(OnRetryListener l) {
        retryListener = l;
        return this;
    }

    public QfPullRefreshRecycleView setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        return this;
    }

    public void resetPage() {
        page = 1;
    }

    public int getmPage() {
        return page;
    }

    /**
     * A page arrived: its modules join the module adapter's list (the first page replaces it), the next
     * load asks for the following page; an empty first page shows the empty text.
     */
    public void onLoadSuccess(BaseEntity<?> data) {
        refreshLayout.setRefreshing(false);
        // A null entity or null payload counts as empty; a payload that is not module data, or an
        // adapter that is not the module adapter, keeps a non-null payload counted as non-empty
        // without adding anything.
        boolean empty = data == null || data.getData() == null;
        if (!empty && data.getData() instanceof ModuleDataEntity.DataEntity && recyclerView.getAdapter() instanceof BaseQfDelegateAdapter) {
            ModuleDataEntity.DataEntity modules = (ModuleDataEntity.DataEntity) data.getData();
            BaseQfDelegateAdapter adapter = (BaseQfDelegateAdapter) recyclerView.getAdapter();
            if (page == 1) adapter.cleanDataWithNotify();
            adapter.addData(modules.getHead());
            adapter.addData(modules.getFeed());
            // Empty only when both the head and the feed lists are null or empty.
            empty = (modules.getHead() == null || modules.getHead().isEmpty()) && (modules.getFeed() == null || modules.getFeed().isEmpty());
        }
        // Checked before the page advances, so it refers to the page just loaded. Example: page 1
        // with modules hides the text and moves to page 2; an empty page 2 then keeps the text
        // hidden and stays on 2.
        emptyView.setVisibility(empty && page == 1 ? VISIBLE : GONE);
        if (!empty) {
            page++;
        }
        if (recyclerView.getAdapter() != null) {
            // Runs for any adapter, even when nothing was added.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** A load failed: the first page shows the failure in the loading view, whose tap retries. */
    public void onLoadFailed(int code) {
        refreshLayout.setRefreshing(false);
        // Failures of later pages show nothing here.
        if (page == 1 && loadingView != null) {
            loadingView.showFailed(code);
            loadingView.setOnFailedClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The page is read when the failed view is tapped, so it is the page due for
                    // request at that moment.
                    if (retryListener != null) {
                        retryListener.onRetry(page);
                    }
                }
            });
        }
    }
}
