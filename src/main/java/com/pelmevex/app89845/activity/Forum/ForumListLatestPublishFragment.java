/*
 * Fetches one page of a board's threads at a time through ForumApi2 and feeds them to a
 * ForumListAdapter, with page, typeId and forumId as the state every request reads.
 * Pull-to-refresh and a picked theme both reset page to 1. Reaching the bottom after a full page
 * raises it, and a failed later page lowers it again. Page 1 replaces the list, adds topped
 * threads and fills the activity's head, while later pages append. Subclasses change only tab(),
 * which is passed both to the adapter and as the order of each request.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.ForumListAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.event.forum.ForumSelection;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * ForumListActivity's "latest publish" tab: the board's threads by post date, 20 a page, pulled to
 * refresh and paged at the bottom; a scroll tells the activity to hide (0) or show (1) its publish
 * button; a theme picked in the title's popup (ForumScore) reloads the list of that theme. Page 1
 * hands the board (name, logo, follows) to the activity's head.
 */
public class ForumListLatestPublishFragment extends BaseFragment3 {

    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ForumListAdapter adapter;
    /**
     * The list the adapter is built on; its size decides whether another page may exist.
     */
    private final List<ForumListActivityEntity.DataEntity.ThreadEntity> threadList = new ArrayList<>();
    private final ForumApi2<ForumListActivityEntity> requester = new ForumApi2<>();
    private String forumId;
    /**
     * Theme filter sent with every request; -1 until a ForumScore event sets it.
     */
    private int typeId = -1;
    /**
     * Next page to fetch, counted from 1; raised before a bottom load and lowered again if that
     * load fails.
     */
    private int page = 1;

    /**
     * Lets the adapter ask for a load: a message with what 1 fetches the current page again.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forumlist_latest_publish;
    }

    /** The tab's place in ForumListActivity, which is also its thread order (ordertype). */
    protected int tab() {
        return 1;
    }

    @Override
    protected void registerBus() {
        // Checked first so a second call does not register the fragment on the bus twice; the
        // registration is what delivers ForumScore to onEvent.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    @Override
    protected void initData() {
        forumId = getArguments().getString(ForumListActivity.FID);
        swiperefreshlayout = getView().findViewById(R.id.swiperefreshlayout);
        recyclerView = getView().findViewById(R.id.recyclerView);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the answer clears the list before adding.
                page = 1;
                loadData();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ForumListAdapter(getActivity(), threadList, handler, tab());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                ForumSelection shown = new ForumSelection();
                shown.setSelectedPosition(1);
                MyApplication.getBus().post(shown);
                // Loads more only when the last row is in view and the list holds at least a full
                // page for each page fetched. At page 2, 40 threads load page 3, while 35 mean the
                // last page was short and nothing more is asked for.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && threadList.size() >= page * 20) {
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy != 0) {
                    ForumSelection hidden = new ForumSelection();
                    hidden.setSelectedPosition(0);
                    MyApplication.getBus().post(hidden);
                }
            }
        });
        // The first load shows the full-screen loading view, which onSuccess dismisses.
        stateLayout.showLoading(false);
        loadData();
    }

    private void loadData() {
        // Copied so the callback judges the page it asked for, even if page moves before the
        // answer arrives.
        final int pageNo = page;
        requester.fetchThreadsFiltered(pageNo, typeId, forumId, 0, tab(), 0, 0, null, new BaseResultCallback<ForumListActivityEntity>() {
            @Override
            public void onSuccess(ForumListActivityEntity response) {
                stateLayout.dismissLoadingView();
                swiperefreshlayout.setRefreshing(false);
                // A non-zero ret is handled like a network error.
                if (response.getRet() != 0) {
                    onFailed(response.getRet());
                    return;
                }
                // Only page 1 clears the list, adds topped threads and updates the activity's
                // head; the head is skipped when the host is not a ForumListActivity.
                if (pageNo == 1) {
                    adapter.clearData();
                    adapter.addToppedData(response.getData().getTopped(), response.getData().getTop_limit());
                    if (response.getData().getForum() != null && getActivity() instanceof ForumListActivity) {
                        ((ForumListActivity) getActivity()).setHeadInfo(response.getData().getForum());
                    }
                }
                List<ForumListActivityEntity.DataEntity.ThreadEntity> threads = response.getData().getThread();
                adapter.addData(threads);
                // Fewer than 20 threads, or none, sets footer 2; a full page sets footer 1, so
                // scrolling can ask for more.
                adapter.setFooterState(threads == null || threads.size() < 20 ? 2 : 1);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                swiperefreshlayout.setRefreshing(false);
                onFailed(code);
            }

            private void onFailed(int code) {
                // A failed first page shows the failed state. A failed later page undoes page++,
                // so the next bottom scroll retries the same page, and sets footer 3.
                if (pageNo == 1) {
                    stateLayout.showFailed(false, code);
                } else {
                    page--;
                    adapter.setFooterState(3);
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        // recyclerView is null until initData has run.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void onEvent(ForumScore score) {
        // A new theme restarts from page 1, so the answer clears the list before adding.
        typeId = score.getScore();
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBus so no event reaches a destroyed fragment.
        MyApplication.getBus().unregister(this);
    }
}
