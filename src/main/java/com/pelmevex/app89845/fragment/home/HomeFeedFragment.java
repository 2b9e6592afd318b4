/*
 * Keeps one module list for a topic tag and rebuilds the adapter from it on every change. The list
 * is filled from outside through updateData or from its own paged requests in load, and both paths
 * end in append and show. A generation counter discards replies to requests that started before
 * the latest updateData. A loading flag allows only one request at a time, and lastTime carries
 * the paging cursor from each reply into the next request.
 */
package com.pelmevex.app89845.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.home.HomeSpecialTopicEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.wedgit.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag's feed of a special topic (HomeSpecialTopicActivity's pages): shows the modules the topic
 * screen hands over with updateData, loads the next page when the list is scrolled to its end, and,
 * when made with loadOnShow, loads its first page itself once it is first shown.
 */
public class HomeFeedFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

    /**
     * The scrollable container hands out this view, so it is null until initData runs.
     */
    private RecyclerView recyclerView;
    private InfoFlowEmptyAdapter adapter;
    private FeedApi<HomeSpecialTopicEntity> request;
    /**
     * Everything shown, across every page loaded so far.
     */
    private final List<ModuleItemEntity> modules = new ArrayList<>();
    /**
     * The cursor from the newest reply; the next page after the first sends it as a number.
     */
    private String lastTime = "0";
    /**
     * The last page applied, moved only by a reply that is accepted.
     */
    private int page = 1;
    /**
     * True from the start of a request until its onAfter, which blocks overlapping loads.
     */
    private boolean loading;
    /**
     * Raised by updateData; a reply is used only if this is unchanged since its request started.
     */
    private int generation;

    public static HomeFeedFragment newInstance(int type, int sid, int tagId, boolean loadOnShow) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sid", sid);
        args.putInt("tag_id", tagId);
        args.putBoolean("load_on_show", loadOnShow);
        HomeFeedFragment fragment = new HomeFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initData() {
        loadingView.dismissLoadingView();
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.rv_content);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoFlowEmptyAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Idle and unable to scroll further down means the end was reached, so the next
                // page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
        // Shows any modules handed over before the views existed.
        show();
    }

    @Override
    protected void onFirstShow() {
        // Loads only when asked to and when nothing was handed over already.
        if (getArguments().getBoolean("load_on_show") && modules.isEmpty()) {
            load(1);
        }
    }

    /** The topic screen's first page for this tag: replaces what the list shows. */
    public void updateData(String lastTime, List<ModuleItemEntity> list) {
        // Makes any request already running be ignored when it returns.
        generation++;
        page = 1;
        modules.clear();
        append(lastTime, list);
    }

    private void append(String lastTime, List<ModuleItemEntity> list) {
        // A null cursor or list keeps what is there, so a partial reply doesn't wipe the cursor.
        if (lastTime != null) {
            this.lastTime = lastTime;
        }
        if (list != null) {
            modules.addAll(list);
        }
        show();
    }

    private void show() {
        // Data can arrive before initData; it is kept in modules and shown then.
        if (adapter == null) {
            return;
        }
        ModuleDataEntity.DataEntity data = new ModuleDataEntity.DataEntity();
        data.setFeed(modules);
        // The adapter is cleared and reloaded with the whole list each time, not just the new
        // part.
        adapter.clearItems();
        adapter.loadData(data);
    }

    private void load(final int nextPage) {
        if (loading) {
            return;
        }
        loading = true;
        if (request == null) {
            request = new FeedApi<>();
        }
        // Page 1 always starts from cursor 0; later pages parse lastTime, for example "42" gives
        // 42.
        int cursor = nextPage == 1 ? 0 : Integer.parseInt(lastTime);
        final int started = generation;
        request.fetchSidTagPage(getArguments().getInt("sid"), getArguments().getInt("tag_id"), nextPage, cursor,
                new BaseResultCallback<HomeSpecialTopicEntity>() {
                    @Override
                    public void onSuccess(HomeSpecialTopicEntity bean) {
                        super.onSuccess(bean);
                        // Stale, failed or empty replies are dropped, yet onAfter still clears
                        // loading.
                        if (started == generation && bean.getRet() == 0 && bean.getData() != null) {
                            if (nextPage == 1) {
                                // A fresh first page replaces the list rather than extending it.
                                modules.clear();
                            }
                            page = nextPage;
                            append(bean.getData().getLast_time(), bean.getData().getList());
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after success or failure, so a failed page can be tried again by
                        // scrolling.
                        loading = false;
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
