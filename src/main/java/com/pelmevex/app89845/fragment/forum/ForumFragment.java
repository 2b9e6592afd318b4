/*
 * Runs a paged, tabbed module feed in a RecyclerView with pull-to-refresh, load-more on scroll and
 * a title bar whose avatar icon follows login state. initViews finds the views, registers on the
 * application bus, builds the VirtualLayoutManager and InfoFlowDelegateAdapter, binds listeners
 * and starts the first load. Every load goes through requestData, which reads the current tab,
 * page and tab id from the adapter, calls ForumApi2.loadModuleData and on success replaces (page
 * 1) or appends the tab's data. The adapter holds tab and page state; this fragment moves the page
 * with resetPage or nextPage before calling loadData.
 */
package com.pelmevex.app89845.fragment.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.pai.ViewState;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.fragment.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.pelmevex.app89845.wedgit.tab.TabSelectionListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class ForumFragment extends BaseFragment2 {

    /**
     * Set in the request's onBefore and cleared in onAfter; the scroll listener checks it so it
     * does not start another next-page request while one is in flight.
     */
    private boolean loadingMore = false;
    private int pageIndex = 0;
    private Toolbar toolBar;
    private QFSwipeRefreshLayout refreshLayout;
    private SimpleDraweeView iconView;
    private SimpleDraweeView publishView; //发布帖子按钮
    private RecyclerView recyclerView;

    private SimpleDraweeView titleImage;
    private TextView titleText;

    private DoubleTapRelativeLayout topLayout;

    private InfoFlowDelegateAdapter feedAdapter;
    private ForumApi2<ModuleDataEntity> dataLoader;
    private VirtualLayoutManager layoutManager;
    /**
     * Tab position saved at the end of each onTabSelected call.
     */
    private int lastTabIndex;

    /**
     * Starts true and is cleared the first time scrolling settles to idle; scrollPastHeader only
     * moves the list while it is still true.
     */
    private boolean atTop = true;

    /**
     * setupViewsInner reads "top_tab_name" from these arguments for tabs other than home.
     */
    public static ForumFragment newInstance(Bundle args) {
        ForumFragment infoFlowFragment = new ForumFragment();
        infoFlowFragment.setArguments(args);

        return infoFlowFragment;
    }

    @Override
    public void initData() {
    }

    /**
     * setupViewsInner creates feedAdapter and layoutManager, which bindListeners and loadData both
     * use, so it must run before them. The bus registration made here is undone in onDestroy.
     */
    @Override
    protected void initViews() {
        toolBar = (Toolbar) getContentView().findViewById(R.id.tool_bar);
        iconView = (SimpleDraweeView) getContentView().findViewById(R.id.sdv_icon);
        publishView = (SimpleDraweeView) getContentView().findViewById(R.id.imv_publish);
        refreshLayout = (QFSwipeRefreshLayout) getContentView().findViewById(R.id.swiperefreshlayout);
        topLayout = (DoubleTapRelativeLayout)getContentView().findViewById(R.id.rl_top);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        titleImage = (SimpleDraweeView) getContentView().findViewById(R.id.imv_title);
        titleText = (TextView) getContentView().findViewById(R.id.tv_title);

        MyApplication.getBus().register(this);
        if (loadingView != null) {
            loadingView.setPaddingTop(ScreenUtil.dp2px(context, 50.0F));
            loadingView.showLoading(false);
        }
        updateIcon();
        setupViewsInner();
        bindListeners();
        loadData();
    }

    private void setupViewsInner() {
        toolBar.setContentInsetsAbsolute(0, 0);
        loadingView.setPaddingTop(ScreenUtil.dp2px(context, 50.0F));
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        layoutManager = new VirtualLayoutManager(context);
        feedAdapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, true, getChildFragmentManager());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(feedAdapter);

        // Home tab: an image from R.mipmap.title_top when has_home_imagetitle is set, else the app
        // name as text. Other tabs show text, using "top_tab_name" from the arguments when present
        // and non-empty and otherwise keeping the layout's text.
        if (isHomeTab()) {
            if (ScreenUtil.getBoolean(R.string.has_home_imagetitle)) {
                titleText.setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                titleImage.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.title_top));
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
                titleText.setText(R.string.app_name);
            }
        } else {
            if (getArguments() != null) {
                String topTabName = getArguments().getString("top_tab_name", "");
                if (!TextUtils.isEmpty(topTabName)) {
                    titleText.setText(topTabName);
                }
            }
            titleText.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // resetPage runs first so requestData reads the reset page from the adapter; a
                // page-1 result clears the tab's data before adding the new one.
                feedAdapter.resetPage();
                loadData();
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.startPublish(context);
            }
        });

        topLayout.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View view) {
                // If the first item is already fully visible, the spinner is turned on and the
                // reload runs 300 ms later; otherwise the double tap only jumps back to the top.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedAdapter.resetPage();
                            loadData();
                        }
                    }, 300);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        });


        // The avatar icon is shown only when TabFragmentFactory.mineTabSelected is false;
        // updateIcon checks the same flag.
        if (!TabFragmentFactory.mineTabSelected) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainTabActivity) getActivity()).showshawdon();
                }
            });

            iconView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent i = new Intent(context, ManagerAccountActivity.class);
                        context.startActivity(i);
                    }
                    // Returning true consumes the long press even when logged out, so no click is
                    // delivered after it.
                    return true;
                }
            });

        } else {
            iconView.setVisibility(View.GONE);
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last visible adapter position, saved on each onScrolled so onScrollStateChanged can
            // test it once scrolling stops.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (atTop && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    atTop = false;
                }
                // Load-more fires when scrolling stops with the last item visible, the adapter
                // reports more data and no request is running. With 25 items and lastVisible 24,
                // 24 + 1 == 25 matches; the adapter moves to the next page, the footer is set to
                // state 1103 and loadData asks for that page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == feedAdapter.getItemCount()
                        && feedAdapter.hasMore() && !loadingMore) {
                    feedAdapter.nextPage();
                    feedAdapter.setFooterState(1103);
                    loadData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        feedAdapter.setOnTabSelectedListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int pos) {
                // The first visible position and its child's top go to switchTab; any pos other
                // than 0 and 1 is handled as tab 2.
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                boolean isLoad = false;
                if (pos == 0) {
                    isLoad = feedAdapter.switchTab(0, firstPos, getChildTop(firstPos));
                } else if (pos == 1) {
                    isLoad = feedAdapter.switchTab(1, firstPos, getChildTop(firstPos));
                } else {
                    isLoad = feedAdapter.switchTab(2, firstPos, getChildTop(firstPos));
                }
                // When switchTab returns true the tab is loaded: if the list is at or past the
                // last header row (getHeaderCount() - 1) it is scrolled back to that row at offset
                // 0, the footer goes to state 1107 and requestData(true) is called. Otherwise,
                // only when the first visible row is below the headers, the list is scrolled to
                // the position and offset the adapter returns for lastTabIndex.
                if (isLoad) {
                    if (firstPos >= (feedAdapter.getHeaderCount() - 1)) {
                        layoutManager.scrollToPositionWithOffset(feedAdapter.getHeaderCount() - 1, 0);
                    }
                    feedAdapter.setFooterState(1107);
                    requestData(true);
                } else {
                    if (firstPos >= feedAdapter.getHeaderCount()) {
                        ViewState viewState = feedAdapter.getViewState(lastTabIndex);
                        layoutManager.scrollToPositionWithOffset(viewState.getPosition(), viewState.getOffset());
                    }
                }
                lastTabIndex = pos;
            }

            @Override
            public void onTabUnselected(int pos) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_custom;
    }

    public void loadData() {
        requestData(false);
    }

    /**
     * firstPage chooses how a failed first page is shown: true puts a failure view with retry into
     * the adapter, false uses the full-screen loadingView. Tab, page and tab id are read once and
     * kept final, so the callbacks use the values the request was made for even if the adapter
     * changes tab meanwhile. Failures on later pages only set the footer to 1106.
     */
    public void requestData(final boolean firstPage) {
        // The ForumApi2 instance is created on first use and reused for later requests.
        if (dataLoader == null) {
            dataLoader = new ForumApi2<ModuleDataEntity>();
        }

        final int tab = feedAdapter.getCurrentTab();
        final int page = feedAdapter.getPage();
        final int tabId = feedAdapter.getTabId(tab);

        dataLoader.loadModuleData(page, tabId, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onBefore(Request request) {
                loadingMore = true;
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ModuleDataEntity data) {
                handleEntity(data);
            }

            // Clears the refresh spinner and loadingMore when the request ends; the try makes an
            // exception here only print a stack trace.
            @Override
            public void onAfter() {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int responseCode) {
                super.onError(request, e, responseCode);
                try {
                    feedAdapter.setFooterState(1106);
                    if (page == 1) {
                        if (firstPage) {
                            feedAdapter.showLoadFailed(responseCode, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData(true);
                                }
                            });
                        } else {
                            loadingView.showFailed(false, responseCode);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            // Reached from onSuccess, and calls the base onSuccess itself. A ret of 0 is success:
            // the footer becomes 1104 if head or feed has items and 1105 if both are null or
            // empty, then page 1 clears the tab before adding and later pages append. Any other
            // ret sets footer state 3 and reports like a network error, with the ret value in
            // place of the response code.
            public void handleEntity(ModuleDataEntity result) {
                super.onSuccess(result);

                try {
                    if (result.getRet() == 0) {
                        loadingView.dismissLoading();
                        if ((result.getData().getHead() != null && result.getData().getHead().size() > 0) || (result.getData().getFeed() != null && result.getData().getFeed().size() > 0)) {
                            feedAdapter.setFooterState(1104);
                        } else {
                            feedAdapter.setFooterState(1105);
                        }

                        // Only for tab id 0 on page 1, and only when the first head module has
                        // type 131, is the list moved by scrollPastHeader.
                        if (tabId == 0 && page == 1 &&
                                result.getData().getHead() != null
                                && result.getData().getHead().size() > 0
                                && result.getData().getHead().get(0).getType() == 131) {
                            scrollPastHeader();
                        }

                        if (page == 1) {
                            // 下拉刷新
                            feedAdapter.clearTabData(tab);
                            feedAdapter.addData(result.getData(), tab);
                        } else {
                            feedAdapter.addData(result.getData(), tab);
                        }
                    } else {
                        feedAdapter.setFooterState(3);
                        if (page == 1) {
                            if (firstPage) {
                                feedAdapter.showLoadFailed(result.getRet(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestData(true);
                                    }
                                });
                            } else {
                                loadingView.showFailed(false, result.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadData();
                                    }
                                });
                            }
                        } else {
                            feedAdapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Scrolls down by 42 dp, converted to pixels with ScreenUtil.dp2px, and only while atTop is
     * still true, so a list the user has already scrolled is left alone.
     */
    private void scrollPastHeader() {
        if (atTop) {
            int minppx = ScreenUtil.dp2px(context, 42.0F);
            recyclerView.smoothScrollBy(0, minppx);
        }
    }

    /**
     * Jumps to the top and, unless a refresh is already running, shows the spinner and reloads
     * from the reset page 300 ms later; the isRefreshing check keeps a second reload from being
     * queued. refreshWhenVisible does the same without the try.
     */
    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedAdapter.resetPage();
                            loadData();
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshWhenVisible() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedAdapter.resetPage();
                        loadData();
                    }
                }, 300);
            }
        }
    }

    /**
     * Logged in: loads the face URL from UserSession into the icon and clears its tint. Logged
     * out: loads R.mipmap.icon_account_nologin from resources and tints it with
     * color_top_icon_tint. Runs from initViews, onResume and each EmptyT event, so the icon
     * follows login changes.
     */
    private void updateIcon() {
        //设置登陆按钮的颜色
        if (!TabFragmentFactory.mineTabSelected) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (iconView == null) {
                    LogUtils.logError("ForumFragment_setIcon", "setIcon is null");
                } else {

                    if (UserSession.getInstance().isLoggedIn()) {//登陆
                        LogUtils.logError("ForumFragment_setIcon", "setIcon not null");
                        try {
                            ImageUtils.loadImage(iconView, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
                            iconView.setColorFilter(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (iconView != null) {
                    String defaultAvatarUri = "res://" + getActivity().getPackageName() + "/" + R.mipmap.icon_account_nologin;
                    ImageUtils.loadImage(iconView, Uri.parse(defaultAvatarUri));
                    iconView.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
                }
            }
        }
    }

    /**
     * Bus subscribers: an IndexState event reloads the adapter's current tab and page, and an
     * EmptyT event redraws the avatar.
     */
    public void onEvent(IndexState indexState) {
        loadData();
    }

    public void onEventMainThread(EmptyT emptyT) {
        updateIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void release() {
    }

    /**
     * 获取child的top
     */
    private int getChildTop(int position) {
        // Returns 0 when no view is laid out at position, such as a row scrolled off screen;
        // otherwise the row's top in pixels within the RecyclerView.
        int offset = 0;
        View child = layoutManager.findViewByPosition(position);
        if (child != null) {
            offset = child.getTop();
        }
        return offset;
    }
}
