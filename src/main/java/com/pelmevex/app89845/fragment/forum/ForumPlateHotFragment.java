/*
 * Shows one board tab as a paged feed in a RecyclerView. initData reads the board id and thread
 * type from the arguments, builds the adapter and scroll listener, and requests page 1. Each
 * response goes through handleFeed, which rebuilds the list on page 1 or appends on later pages,
 * sets the adapter's load state and posts a ForumBuffer on the shared bus. Scrolling to the last
 * item while the adapter reports isLoadingMore requests the next page. ForumLevel and ForumIndex
 * events with value 2 scroll to the top or restart at page 1, and a ForumScore event always
 * restarts at page 1 with its score as the type.
 */
package com.pelmevex.app89845.fragment.forum;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.forum.ForumBuffer;
import com.pelmevex.app89845.event.forum.ForumIndex;
import com.pelmevex.app89845.event.forum.ForumLevel;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.squareup.okhttp.Request;

public class ForumPlateHotFragment extends BaseFragment {

    /**
     * page is the 1-based page sent with each request; page 1 rebuilds the list and higher pages
     * append to it. typeId stays -1 unless the "typeid" argument or a ForumScore event sets it.
     */
    private int page = 1, typeId = -1;
    /**
     * Board id taken from the "fid" argument and sent with every request.
     */
    private String fid;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter adapter;
    /**
     * Created in initRecyclerView, so loadFeed only works after that call.
     */
    private ForumApi2<ModuleDataEntity> feedLoader;

    @Override
    protected void initData() {
        // onResume registers too, so the check keeps the fragment from being registered twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        // The arguments must be present and carry "fid"; a missing "typeid" falls back to -1.
        Bundle bundle = getArguments();
        fid = bundle.getString("fid");
        typeId = bundle.getInt("typeid", -1);
        // Order matters: initRecyclerView creates the loader and adapter that loadFeed and
        // setupLoadMore use.
        initRecyclerView();
        loadFeed();
        setupLoadMore();

    }

    private void initRecyclerView() {
        feedLoader = new ForumApi2<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);

        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
        adapter.setTopOffset(2);
    }

    private void loadFeed() {
        // Sends page, typeId and fid with the constant 3, filter 0 and no keyword; the result
        // always goes through handleFeed.
        feedLoader.fetchThreadsByTab(page, typeId, fid, 3, 0, null, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity entity) {
                handleFeed(entity);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // On failure the status view's retry click is re-armed to call loadFeed again with
                // the current page.
                statusView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFeed();
                    }
                });
            }

            // Runs the base callback's success handling first. A non-empty feed on page 1 resets
            // the adapter before adding items; on page 2 or later the items are appended after
            // those already shown.
            public void handleFeed(ModuleDataEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0 && data.getData() != null) {
                        if (data.getData().getFeed() != null && data.getData().getFeed().size() > 0) {
                            //请求数据成功
                            adapter.setLoadState(1104);

                            if (page == 1) {
                                adapter.resetItems();
                                adapter.setModuleItems(data.getData().getFeed());
                            } else {
                                adapter.setModuleItems(data.getData().getFeed());
                            }
                        } else {
                            //页面没有更多数据了
                            if (page == 1) {
                                // An empty feed clears the list only on page 1; on later pages the
                                // items already shown stay.
                                adapter.resetItems();
                            }
                            adapter.setLoadState(1105);
                        }
                    } else {
                        //失败
                        adapter.setLoadState(3);
                    }
                    // Posted after every handled response, successful or not, unless an exception
                    // was thrown first.
                    ForumBuffer buffer = new ForumBuffer();
                    MyApplication.getBus().post(buffer);
                } catch (Exception e) {
                    // A malformed response is only printed, so the adapter keeps its previous load
                    // state.
                    e.printStackTrace();
                }

            }
        });
    }


    private void setupLoadMore() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so the idle check can compare it with the item count.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //拉到底，进行加载更多操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() &&
                        adapter.isLoadingMore()) {
                    //加载更多
                    page++;
                    // Reached when scrolling stops with the last item visible and isLoadingMore
                    // true; page is raised first, so e.g. page 1 becomes 2 before the request goes
                    // out.
                    adapter.setLoadState(1103);
                    loadFeed();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 滑动到顶部
     */
    @Override
    public void scrollToTop() {
        if (rv_content == null)
            return;
        // Far-down lists jump to item 20 first, so the smooth scroll to 0 animates over at most 20
        // items.
        if (layoutManager.findFirstVisibleItemPosition() > 20)
            rv_content.scrollToPosition(20);
        rv_content.smoothScrollToPosition(0);
    }

    /**
     * Bus handler; only level 2 scrolls this tab to the top.
     */
    public void onEvent(ForumLevel bus) {
        if (bus.getLevel() == 2) {
            scrollToTop();
        }
    }


    /**
     * Only value 2 reloads this tab, starting again from page 1.
     */
    public void onEvent(ForumIndex bus) {
        if (bus.getValue() == 2) {
            page = 1;
            loadFeed();
        }
    }

    /**
     * No value check: every ForumScore switches the type filter and reloads from page 1.
     */
    public void onEvent(ForumScore bus) {
        page = 1;
        typeId = bus.getScore();
        loadFeed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration is restored in onResume.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Returns true when the first fully visible item index is above 0; returns false if the views
     * are missing, item 0 is fully shown, no item is fully shown (-1) or the layout manager
     * throws.
     */
    public boolean isNotAtTop() {
        boolean isAtTop = false;
        try {
            if (null != rv_content && null != layoutManager) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    isAtTop = true;
                }
            }
        } catch (Exception e) {

        }
        return isAtTop;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }
}
