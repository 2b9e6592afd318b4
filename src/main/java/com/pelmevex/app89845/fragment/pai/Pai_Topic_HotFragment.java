/*
 * Shows hot topic entries in a two-column staggered grid inside PaiTagActivity, which does the
 * fetching. The fragment only signals the activity: HotListLoadDatas the first time the page
 * becomes visible, HotListLoadMore near the end of the grid, and HotListTryAgain when the adapter
 * sends message 1 through the shared handler. Load-more requests need both public flags,
 * loadMoreEnabled and dataLoaded, to be true. The fragment clears loadMoreEnabled when it asks for
 * more, so a further request waits until the flag is set again. Vertical moves larger than
 * scrollThreshold are reported to the optional ScrollListener as up or down.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.entity.pai.PaiFloatEntity;
import com.pelmevex.app89845.entity.pai.Pai_Tag_HotFragmentEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiTopicHotAdapter;
import com.pelmevex.app89845.fragment.pai.base.BasePaiTopicFragment;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_HotFragment extends BasePaiTopicFragment {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;
    private PaiTagActivity tagActivity;
    public PaiTopicHotAdapter adapter;
    /**
     * Minimum |dy| in pixels, read from fab_scroll_threshold, for a scroll to be reported to the
     * listener.
     */
    public int scrollThreshold = 0;
    public int loadThreshold;//开始加载的位置
    public boolean loadMoreEnabled = true;
    public boolean dataLoaded = false;
    /**
     * This list is shared with the adapter, which renders from it.
     */
    private List<Pai_Tag_HotFragmentEntity.DataEntity> dataList = new ArrayList<>();
    private Pai_Topic_HotFragment.ScrollListener listener;
    /**
     * Ensures that the initial load is requested only once.
     */
    private boolean firstLoad = true;

    /**
     * Message 1 comes from the adapter, which receives this handler, and asks the activity to
     * retry the hot list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1
                    && tagActivity != null) {

                tagActivity.HotListTryAgain();
            }
        }
    };


    public static Pai_Topic_HotFragment newInstance() {
        return new Pai_Topic_HotFragment();
    }

    @Override
    protected void initialize() {

        setupRecyclerView();
        bindActivity();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // setUserVisibleHint may run before initialize binds tagActivity. In that case firstLoad
        // stays true, so a later visible hint can still start the first load.
        if (isVisibleToUser && firstLoad) {
            if (tagActivity != null) {
                firstLoad = false;
                tagActivity.HotListLoadDatas();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollDy;
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                scrollDy = dy;
                int[] mPositions = layoutManager.findLastVisibleItemPositions(null);
                // With two spans, the deeper of the two last-visible positions decides how close
                // the grid is to its end.
                lastVisibleItem = Math.max(mPositions[0], mPositions[1]);

                // Small moves are ignored. Larger ones notify the listener only beyond ±5 px, with
                // positive dy reported as onScrollDown.
                boolean userScroll = Math.abs(dy) > scrollThreshold;
                if (userScroll) {
                    PaiFloatEntity entity = new PaiFloatEntity();
                    if (dy > 0) {
                        entity.setIsScrollUp(false);
                    } else {
                        entity.setIsScrollUp(true);
                    }
                    if (dy > 5) {
                        if (listener != null)
                            listener.onScrollDown();
                    } else if (dy < -5) {
                        if (listener != null)
                            listener.onScrollUp();
                    }
                }


                // Fixed once the grid first holds more than 2 items, capped at 10. A count of 6
                // gives 6, and a count of 25 gives 10.
                if (0 == loadThreshold && adapter.getItemCount() > 2) {
                    loadThreshold = adapter.getItemCount() < 10 ? adapter.getItemCount() : 10;
                }


                // Triggers near the end while scrolling down. With 30 items and a threshold of 10,
                // last visible 19 fails the second test (30-19=11), and 20 passes both (21>=20,
                // 10<=10).
                if (lastVisibleItem + 1 >= adapter.getItemCount() - loadThreshold
                        && adapter.getItemCount() - lastVisibleItem <= 10
                        && loadMoreEnabled && dataLoaded && dy > 0) {
                    LogUtils.logError("onScrollStateChanged==》", "lastVisibleItem1=" + lastVisibleItem + ",totalCount=" + (adapter.getItemCount() - 1));
                    // Cleared before the call, so the following onScrolled events do not request
                    // the same page again.
                    loadMoreEnabled = false;
                    tagActivity.HotListLoadMore();
                }
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fallback for when scrolling stops with exactly the last item visible and the
                // last move was downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && loadMoreEnabled
                        && dataLoaded
                        && scrollDy > 0) {
                    loadMoreEnabled = false;
                    tagActivity.HotListLoadMore();
                    LogUtils.logError("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        adapter = new PaiTopicHotAdapter(getActivity(), dataList, handler);
        recyclerView.setAdapter(adapter);
    }

    private void bindActivity() {
        // The host must be a PaiTagActivity, or this cast throws.
        tagActivity = (PaiTagActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return ((PlaceholderDrawables.PageNames) null).hot;
    }

    @Override
    public boolean canScrollUp(int direction) {
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(direction);
        }
        return false;
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {

            int[] mPositions = new int[2];
            mPositions = layoutManager.findFirstVisibleItemPositions(mPositions);

            // Jumps to item 10 when the first column is past it, then animates the rest of the way
            // to the top.
            if ((mPositions[0] > 10)) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_hot;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to learn the scroll direction, for example to show or hide controls.
     */
    public interface ScrollListener {

        void onScrollDown();

        void onScrollUp();
    }
}
