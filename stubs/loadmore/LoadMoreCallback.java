// Stand-in for loadmore.LoadMoreCallback (TODO): members written from its callers.
package loadmore;

public abstract class LoadMoreCallback {
}
