/*
 * Shows topics a page at a time. setupViews builds the adapter over the topics list and starts the
 * first load. Reaching the bottom of the list, or any handler message, loads the next page, and
 * refresh() goes back to page 1. request() is the one place the endpoint is chosen, so a subclass
 * such as PaiNewTopicFragment reuses all the paging with another call. A generation counter drops
 * answers from requests begun before the last refresh.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiNewTopicAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题排行榜 (the first tab of PaiTopicSquareActivity): the topics of side/topics-rank, a page at a
 * time as the list reaches its end; a tap opens the topic, its button follows it (PaiNewTopicAdapter).
 */
public class PaiTopicRankFragment extends BaseFragment {

    SwipeRefreshLayout swiperefreshlayout;
    RecyclerView recyclerView;
    private final List<PaiNewTopicEntity.DataEntity> topics = new ArrayList<>();
    private PaiNewTopicAdapter adapter;
    private int page = 1;
    private boolean loading;
    private boolean end;
    private int generation;
    /** The footer's retry (message 2). */
    private final Handler handler = new Handler(msg -> {
        load();
        return true;
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_topic_rank;
    }

    @Override
    protected void setupViews() {
        adapter = new PaiNewTopicAdapter(getContext(), topics, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Direction 1 is downward, so a load starts once the list can't scroll further
                // down and the last page wasn't empty.
                if (!end && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
        load();
    }

    /** Starts again from the first page (before the views exist, only the page is reset). */
    public void refresh() {
        page = 1;
        end = false;
        generation++;
        loading = false;
        // Before setupViews there is no adapter; the first load made there picks up the reset
        // page.
        if (adapter != null) {
            load();
        }
    }

    void request(int page, BaseResultCallback<PaiNewTopicEntity> callback) {
        new ForumApi3<PaiNewTopicEntity>().fetchHotSides(page, callback);
    }

    private void load() {
        // Only an in-flight request blocks here. end is checked by the scroll listener alone, so a
        // handler message still loads after the last page.
        if (loading) {
            return;
        }
        loading = true;
        final int gen = generation;
        request(page, new BaseResultCallback<PaiNewTopicEntity>() {
            @Override
            public void onSuccess(PaiNewTopicEntity result) {
                if (gen != generation) {
                    return;
                }
                // A non-zero ret or missing data sets footer state 3 and leaves page unchanged, so
                // the next load asks for the same page.
                if (result.getRet() != 0 || result.getData() == null) {
                    adapter.setFooterState(3);
                    return;
                }
                if (page == 1) {
                    adapter.clearTopics();
                }
                adapter.addTopics(result.getData(), topics.size() + 1);
                // An empty page sets end and footer state 2, and page still advances.
                end = result.getData().isEmpty();
                adapter.setFooterState(end ? 2 : 1);
                page++;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                if (gen != generation) {
                    return;
                }
                adapter.setFooterState(3);
            }

            @Override
            public void onAfter() {
                // A stale request leaves loading alone, since refresh() already cleared it and a
                // newer request may now hold it.
                if (gen != generation) {
                    return;
                }
                loading = false;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }
}
