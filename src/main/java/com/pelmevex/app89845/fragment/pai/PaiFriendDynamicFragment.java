/*
 * Shows the followed users' posts page by page. onLazyLoad sets up the list and calls loadMore,
 * and the adapter calls loadMore again through its LoadMoreListener. Each request sends page and
 * lastId, and showPage advances both after a success. The adapter is created by the first
 * non-empty page, so a null adapter means nothing is shown yet; that decides whether a failure or
 * an empty result fills the screen or only closes load-more.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.base.adapter.BaseLoadMoreAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendAdapter;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态, the second tab beside the latest posts: the posts of the people the user follows
 * (side/follow-side-list), in the latest posts' rows, paged by page number and the last post's id.
 */
public class PaiFriendDynamicFragment extends BaseFragment3 implements BaseLoadMoreAdapter.LoadMoreListener {

    private RecyclerView recyclerView;
    private PaiRecommendAdapter adapter;
    private final ForumApi3<PaiRecommendEntity> loader = new ForumApi3<>();
    private int page = 1;
    /**
     * Id of the last post received so far, sent with the next request; 0 before any post arrives.
     */
    private int lastId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_lasted_dynamic;
    }

    @Override
    protected void onLazyLoad() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        statusLayout.showLoading(false);
        loadMore();
    }

    @Override
    public void loadMore() {
        loader.fetchCareSides(page, lastId, new BaseResultCallback<PaiRecommendEntity>() {
            @Override
            public void onSuccess(PaiRecommendEntity entity) {
                // With rows already on screen, a failure only calls openLoadMore(0, false); with
                // none, the full-screen failure is shown.
                if (entity.getRet() != 0) {
                    if (adapter != null) {
                        adapter.openLoadMore(0, false);
                        return;
                    }
                    statusLayout.showFailed(false, entity.getRet());
                    return;
                }
                showPage(entity.getData().getList());
            }
        });
    }

    private void showPage(List<InfoFlowPaiEntity> posts) {
        List<PaiRecommendItem> items = new ArrayList<>();
        if (posts != null) {
            for (InfoFlowPaiEntity post : posts) {
                PaiRecommendItem item = new PaiRecommendItem();
                // A post with a video gets row type 1, any other type 0.
                item.setItemType(post.getVideo() != null ? 1 : 0);
                item.setEntity(post);
                items.add(item);
                // Overwritten for each post, so it ends as the id of the list's last post.
                lastId = post.getId();
            }
        }
        if (adapter == null) {
            if (items.isEmpty()) {
                // An empty first page leaves adapter null and page at 1, so a later call takes
                // this first-page path again.
                statusLayout.showEmpty(R.mipmap.draft_empty, "");
                return;
            }
            adapter = new PaiRecommendAdapter(items, getFragmentManager());
            adapter.setLoadMoreListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendData(items, true);
        }
        statusLayout.showContent();
        // Passes the page's size and whether it had posts; an empty later page passes 0 and false,
        // as a failure does.
        adapter.openLoadMore(items.size(), !items.isEmpty());
        // Also counts an empty later page, so the next request asks for the following page number.
        page++;
    }

    public boolean canScrollUp() {
        // Direction -1 checks upward; returns false before the view exists.
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void smoothScrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
