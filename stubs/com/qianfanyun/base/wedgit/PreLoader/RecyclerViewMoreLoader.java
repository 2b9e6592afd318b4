// Stand-in for the maker's RecyclerViewMoreLoader (on the support library's RecyclerView, as its one caller lists through vlayout):
// asks for the next page when a list scrolls within
// getPreloadCount() items of its end, unless a load runs, failed or there is no more.
package com.qianfanyun.base.wedgit.PreLoader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import loadmore.LoadMoreCallback;

public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {
    private final LoadMoreCallback callback;

    public RecyclerViewMoreLoader(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = lm.findLastVisibleItemPosition();
        if (last >= lm.getItemCount() - 1 - callback.getPreloadCount()
                && !callback.isLoading() && !callback.isLoadFailed() && callback.hasMore()) {
            callback.onLoadMore();
        }
    }
}
