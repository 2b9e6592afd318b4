/*
 * Shows the newest topic entries as a vertical list inside PaiTagActivity, which does the
 * fetching. The fragment reports to the activity in two cases. When scrolling stops on the last
 * item it calls NewListLoadMore. When the adapter sends message 1 through the shared handler it
 * calls NewListTryAgain. Here the load-more flag works in reverse of the hot grid: a request fires
 * only while loadMoreEnabled is false, and the flag is then set true. With its initial value of
 * true, no request fires until the public flag is set to false. Scroll moves larger than
 * scrollThreshold are reported to the optional ScrollListener.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.PaiFloatEntity;
import com.pelmevex.app89845.fragment.adapter.InfoFlowPaiAdapter;
import com.pelmevex.app89845.fragment.pai.base.BasePaiTopicFragment;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_NewFragment extends BasePaiTopicFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    public InfoFlowPaiAdapter adapter;
    private PaiTagActivity tagActivity;
    public int scrollThreshold = 0;
    public boolean loadMoreEnabled = true;
    /**
     * This list is shared with InfoFlowPaiAdapter, which renders from it.
     */
    private List<InfoFlowPaiEntity> infoFlows = new ArrayList<>();
    private Pai_Topic_NewFragment.ScrollListener listener;
    private boolean firstLoad = true;

    /**
     * Message 1 comes from the adapter through this handler and asks the activity to retry the
     * newest list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1
                    && tagActivity != null) {

                tagActivity.NewListTryAgain();
            }
        }
    };

    @Override
    protected void initialize() {
        firstLoad = AppConfig.getInstance().isFirstLoad();
        setupRecyclerView();
        bindActivity();
    }

    public static Pai_Topic_NewFragment newInstance() {
        return new Pai_Topic_NewFragment();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved so that onScrollStateChanged can test whether the last item is visible
                // once scrolling stops.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Only moves above scrollThreshold count, and of those only |dy| over 5 reaches
                // the listener; a positive dy means onScrollDown.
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

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Fires only while loadMoreEnabled is false. Setting it true right away limits
                // this to one request until the flag is set to false again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && !loadMoreEnabled) {
                    loadMoreEnabled = true;
                    tagActivity.NewListLoadMore();
                    LogUtils.logError("onScrollStateChanged==》", "到底啦");
                }
            }
        });
        // The adapter receives the handler for retries and the fragment manager.
        adapter = new InfoFlowPaiAdapter(getActivity(), infoFlows, handler, getFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    private void bindActivity() {
        // The host must be a PaiTagActivity, or this cast throws.
        tagActivity = (PaiTagActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return ((PlaceholderDrawables.PageNames) null).newest;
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
            // From far down the list it jumps to row 20 first, so the smooth scroll to the top
            // covers at most 20 rows.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and assumes initialize created the adapter; the adapter
        // drops its own bus registration here.
        adapter.unregisterBus();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_new;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {

        void onScrollDown();

        void onScrollUp();
    }
}
