/*
 * Shows a pull-to-refresh feed of modules loaded through ThreadApi.getHotThreads, under a top bar
 * that holds either a search box or an avatar icon and a title. initViews binds the views,
 * registers on the application bus, prepares the loading view, creates the loader, configures the
 * views, sets the icon and starts the first load. Swipe, title double-tap, tab reselect, retry
 * clicks and both bus events all end in loadDataInner. Its callback replaces the adapter's items
 * when ret is 0, shows a failure otherwise, and clears the refresh spinner in onAfter. The static
 * TabFragmentFactory.mineTabSelected flag decides whether the icon is shown, wired and loaded.
 */
package com.pelmevex.app89845.fragment.discover;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumSearchActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.activity.photo.CaptureActivity;
import com.pelmevex.app89845.api.ThreadApi;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.LoadingView;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * 发现
 */
public class DiscoveryFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Its spinner is turned on by refreshOnReselect and scrollToTopAndRefresh and turned off in
     * the load callback's onAfter.
     */
    @BindView(R.id.swiperefreshlayout)
    QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scan_btn)
    SimpleDraweeView btn_scan;
    /**
     * Shows the user's face when logged in and a tinted resource icon otherwise; it is hidden and
     * gets no listeners when mineTabSelected is set.
     */
    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdv_icon;
    /**
     * A double tap scrolls the list to the top and reloads it.
     */
    @BindView(R.id.tv_title)
    DoubleTapTextView tv_title;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    /**
     * Visible only in search mode; a click opens ForumSearchActivity.
     */
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    /**
     * Not bound by ButterKnife; it is looked up in setupViewsInner, so it is null until that runs.
     */
    DoubleTapSimpleDraweeView imvTitle;

    /**
     * Cleared and refilled on each successful load, so a refresh replaces the list instead of
     * appending to it.
     */
    private InfoFlowEmptyAdapter moduleAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Null until setupViewsInner runs; the bus handlers test it, so events that arrive before
     * setup cause no reload.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Must exist before loadDataInner first runs, which is why initViews creates it before setting
     * up views and loading.
     */
    private ThreadApi<ModuleDataEntity> dataLoader;

    /**
     * The args may carry "top_tab_name", used as the title when no image title is configured.
     */
    public static DiscoveryFragment newInstance(Bundle args) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The order is required: the loading view must exist before setupViewsInner adds its retry
     * listeners, and dataLoader before loadDataInner. The bus registration here is undone in
     * onDestroy.
     */
    @Override
    protected void initViews() {

        // Binds the fields from this fragment's root view, so binding depends on these ids being
        // present in the fragment's layout.
        ButterKnife.bind(this, getRootView());
        MyApplication.getBus().register(this);

        // Errors while creating or configuring the loading view are printed and not rethrown.
        try {
            if (loadingView == null) {
                loadingView = new LoadingView(getActivity());
            }
            loadingView.showLoading(false);
            loadingView.setPaddingTop(ScreenUtil.dpToPx(context, 50.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataLoader = new ThreadApi<>();

        setupViewsInner();

        updateIcon();

        loadDataInner();

    }

    /**
     * Chooses the top-bar mode, then builds the list, the refresh handling and all click
     * listeners.
     */
    private void setupViewsInner() {

        imvTitle = (DoubleTapSimpleDraweeView) getRootView().findViewById(R.id.imv_title);

        // Search mode hides the icon and the title whatever mineTabSelected says.
        if (AppConfig.getInstance().isSearchMode()) {
            sdv_icon.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            rl_search.setVisibility(View.VISIBLE);//搜索
        } else {
            if (!TabFragmentFactory.mineTabSelected) {
                sdv_icon.setVisibility(View.VISIBLE);
            } else {
                sdv_icon.setVisibility(View.GONE);
            }

            //title
            if (hasImageTitle()) {
                if (ScreenUtil.getBooleanRes(R.string.has_home_imagetitle)) {
                    tv_title.setVisibility(View.GONE);
                    imvTitle.setVisibility(View.VISIBLE);
                    imvTitle.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493376"));
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    imvTitle.setVisibility(View.GONE);
                    tv_title.setText(R.string.app_name);
                }
            } else {
                // A missing or empty "top_tab_name" leaves whatever text tv_title already has.
                if (getArguments() != null) {
                    String title = getArguments().getString("top_tab_name", "");
                    if (!TextUtils.isEmpty(title)) {
                        tv_title.setText(title);
                    }
                }
                tv_title.setVisibility(View.VISIBLE);
                imvTitle.setVisibility(View.GONE);
            }
            rl_search.setVisibility(View.GONE);
        }


        layoutManager = new VirtualLayoutManager(context);
        // The layout manager recycles its children when the RecyclerView is detached from the
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);

        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataInner();
            }
        };
        tool_bar.setContentInsetsAbsolute(0, 0);
        // The adapter is given the same recycled-view pool and layout manager that the
        // RecyclerView uses.
        moduleAdapter = new InfoFlowEmptyAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);

        recyclerView.setAdapter(moduleAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list does not pass scroll deltas to nested-scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // When the permission check returns false nothing starts here; onRequestPermissionsResult
        // starts the same scanner intent once request 125 is granted.
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkCameraPermissionFragment(getContext(), DiscoveryFragment.this)) {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // The icon listeners are attached under the same flag that makes the icon visible.
        if (!TabFragmentFactory.mineTabSelected) {

            sdv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainTabActivity) getActivity()).showshawdon();
                }
            });
            // A long press opens account management only when logged in. It returns true in both
            // cases, so the long press is consumed and no click follows.
            sdv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ManagerAccountActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                    return true;
                }
            });
        }

        tv_title.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                scrollToTopAndRefresh();
            }
        });


        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ForumSearchActivity.class));
            }
        });


        // The retry from the failed state and the one from the empty state do the same thing: they
        // return the loading view to loading and reload.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadDataInner();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadDataInner();
            }
        });
    }

    /**
     * Only request code 125 is handled. An empty result array, as for a cancelled request, counts
     * as denied and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from initViews, onResume and the EmptyT event, so the icon follows the login state.
     * Logged in, it loads the face URL and removes any tint; logged out, it loads a resource icon
     * with a tint colour.
     */
    private void updateIcon() {
        if (!TabFragmentFactory.mineTabSelected) {
            //设置图片资源
            String path;
            if (UserSession.getInstance().isLoggedIn()) {
                if (sdv_icon == null) {
                    LogUtils.logError("DiscoverFragment_setIcon", "setIcon is null");

                } else {
                    LogUtils.logError("DiscoverFragment_setIcon", "setIcon not null");
                    try {
                        // The "" + ... concatenation turns a null face URL into the string "null"
                        // before parsing. Any exception from the image call is printed.
                        ImageUtils.setImageUri(sdv_icon,Uri.parse("" + UserSession.getInstance().getFaceUrl()));
                        sdv_icon.setColorFilter(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if (sdv_icon != null) {
                    path = "res://" + getActivity().getPackageName() + "/2131493245";
                    sdv_icon.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
                    ImageUtils.setImageUri(sdv_icon,Uri.parse(path));
                }
            }
        }
    }

    /**
     * Asynchronous. A result with ret 0 hides the loading view and replaces the adapter data; a
     * non-zero ret, or a request error with its errorNo, puts the loading view into its failed
     * state.
     */
    private void loadDataInner() {
        dataLoader.getHotThreads(new BaseResultCallback<ModuleDataEntity>() {

            @Override
            public void onSuccess(ModuleDataEntity hotResult) {
                handleSuccess(hotResult);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Unbinding the views sets swipeRefreshLayout to null, so a late callback must
                    // check it before touching it.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                loadingView.showFailed(errorNo);
            }

            // Called by onSuccess, so it runs super.onSuccess itself to keep the base callback's
            // handling.
            public void handleSuccess(ModuleDataEntity hotResult) {
                super.onSuccess(hotResult);
                try {
                    if (hotResult.getRet() == 0) {
                        if (loadingView.isLoading()) {
                            loadingView.hide();
                        }
                        moduleAdapter.clearItems();
                        moduleAdapter.loadData(hotResult.getData());

                    } else {
                        // The non-zero ret is passed to the failed state; for example, ret 5 calls
                        // showFailed(false, 5).
                        loadingView.showFailed(false, hotResult.getRet());
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateIcon();
    }

    //请求刷新
    public void onEventMainThread(IndexState event) {
        if (refreshListener != null) {
            loadingView.showLoading(false);
            refreshListener.onRefresh();
        }
    }

    /**
     * Unlike IndexState, this event first refreshes the icon and then reloads.
     */
    public void onEventMainThread(EmptyT emptyEvent) {
        updateIcon();
        if (refreshListener != null) {
            loadingView.showLoading(false);
            refreshListener.onRefresh();
        }
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 连续点击刷新
     */
    @Override
    public void refreshOnReselect() {
        if (recyclerView == null || swipeRefreshLayout == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    loadDataInner();
                }

            }, 1000);
        }
    }

    /**
     * 滚动到顶部并且刷新
     */
    @Override
    public void scrollToTopAndRefresh() {
        // Jumps to the top without animation. The spinner and the delayed load follow the same
        // rule as in refreshOnReselect.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);

            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        loadDataInner();
                    }

                }, 1000);
            }
        }

    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, so the fragment receives no bus events after it
        // is destroyed.
        MyApplication.getBus().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
