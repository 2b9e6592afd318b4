/*
 * Lists the users who posted under one topic, loading page after page into PaiParticipateAdapter.
 * loadData is the single fetch path. It runs on start, on pull-to-refresh after page is reset to
 * 1, when the list is scrolled to its end while the footer is 5, and when the footer retry posts
 * GET_DATA_AGAIN to handler. A reply with 10 or more items moves page on; a shorter one sets
 * footer 7, which stops further scroll loads. loading is set in loadData and cleared in onAfter,
 * and keeps the scroll listener from starting a second request while one is out.
 */
package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PaiParticipateAdapter;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiParticipateActivityEntity;
import com.squareup.okhttp.Request;

/**
 * The users who posted under a topic ("topicId" extra), paged by 10 like the like list: the footer
 * shows 5 while more may come, 7 at the end, 8 after a failure (tapping it retries).
 */
public class PaiParticipateListActivity extends BaseActivity {

    /**
     * Passed with every request, and used in onDestroy to cancel work under this tag.
     */
    private static final String requestTag = PaiParticipateListActivity.class.getName();
    /** What the adapter's footer retry posts. */
    private static final int GET_DATA_AGAIN = 1204;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swiperefreshlayout;
    private LinearLayoutManager layoutManager;
    private PaiParticipateAdapter adapter;
    private ForumApi3<PaiParticipateActivityEntity> topicRequest;
    private String topicId;
    /**
     * The next page to fetch; it is raised only after a full page arrives, so a failed request
     * retries the same page.
     */
    private int page = 1;
    private boolean loading = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; only
     * GET_DATA_AGAIN is acted on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_DATA_AGAIN) {
                // The footer goes back to 5 before reloading, the state the scroll listener
                // requires for later loads.
                adapter.setFooterState(5);
                loadData();
            }
        }
    };

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_participate_list);
        setSlidrCanBack();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_participate_list);
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_participate_list);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topicId = getIntent().getStringExtra("topicId");
        topicRequest = new ForumApi3<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaiParticipateAdapter(this, handler, 21);
        recyclerView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the reply clears the adapter before adding, because
                // loadData checks requestedPage == 1.
                page = 1;
                adapter.setFooterState(5);
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: if getItemCount() is 11, the load starts when scrolling stops with
                // position 10, the last one, visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && adapter.getFooterState() == 5
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    loadData();
                }
            }
        });
        statusView.setLoading(false);
        loadData();
    }

    private void loadData() {
        loading = true;
        // Copied so the reply applies to the page it asked for, even if page changes while the
        // request is out.
        final int requestedPage = page;
        topicRequest.fetchTopicPosts(topicId, String.valueOf(requestedPage), requestTag, new BaseResultCallback<PaiParticipateActivityEntity>() {
            @Override
            public void onSuccess(PaiParticipateActivityEntity entity) {
                // A null entity is reported with code 0.
                if (entity == null || entity.getRet() != 0) {
                    showError(entity == null ? 0 : entity.getRet());
                    return;
                }
                statusView.showContent();
                // The first page replaces what is shown; an empty first page shows the empty state
                // and returns before the footer is touched.
                if (requestedPage == 1) {
                    adapter.clearData();
                    if (entity.getData() == null || entity.getData().isEmpty()) {
                        statusView.showEmpty();
                        return;
                    }
                }
                if (entity.getData() != null) adapter.addData(entity.getData());
                // Example: on page 2, a reply of 10 items sets page to 3; a reply of 6 items
                // leaves page at 2 and sets footer 7.
                if (entity.getData() != null && entity.getData().size() >= 10) {
                    page = requestedPage + 1;
                } else {
                    adapter.setFooterState(7);
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                showError(code);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clears loading and the refresh spinner once the request is done, so the scroll
                // listener and swipe can start the next one.
                loading = false;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    private void showError(int code) {
        // The full-screen error with its retry appears only when page is 1 and the adapter holds
        // at most one item; otherwise only the footer changes.
        if (page == 1 && adapter.getItemCount() <= 1) {
            statusView.showError(code);
            statusView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusView.setLoading(false);
                    loadData();
                }
            });
        }
        // Footer 8 also stops scroll loads, since the listener requires footer 5; a retry then
        // comes through handler or the status view.
        adapter.setFooterState(8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels work under requestTag and drops a pending retry, so handler does not call
        // loadData after the screen is gone.
        ImageLoader.cancel(requestTag);
        handler.removeMessages(GET_DATA_AGAIN);
    }
}
