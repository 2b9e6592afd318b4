// Stand-in for the maker's loadmore.LoadMoreCallback: what a list's load-more trigger asks and tells.
package loadmore;

public interface LoadMoreCallback {
    void onLoadMore();

    int getPreloadCount();

    boolean isLoading();

    boolean isLoadFailed();

    boolean hasMore();
}
