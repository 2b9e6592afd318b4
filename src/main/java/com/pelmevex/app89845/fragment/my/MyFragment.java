/*
 * Shows a user-centre screen built from info-flow modules in a RecyclerView, drawing first on a
 * per-user disk cache and then on a network request. initView finds the views, builds the adapter
 * in setupViewsInner, shows any cached ModuleDataEntity.DataEntity, and then calls loadData. Each
 * successful response replaces the modules and overwrites the cache entry. Pull-to-refresh, tab
 * reselection and several EventBus events all lead into loadData. Some call it directly, and
 * others go through MyFragmentHandler message 1, so a delayed reload can be cancelled or replaced.
 * The toolbar's look depends on isMainTab and on TabFragmentFactory.mineTabSelected.
 */
package com.pelmevex.app89845.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.SettingActivity;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.event.ModuleItemHolder;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.bus.ProfileMarker;
import com.pelmevex.app89845.event.bus.ProfileVisibility;
import com.pelmevex.app89845.model.pai.ReplyDraft;
import com.pelmevex.app89845.fragment.adapter.InfoFlowModuleAdapter;
import com.pelmevex.app89845.util.CacheManager;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

public class MyFragment extends BaseFragment2 {


    DoubleTapSimpleDraweeView titleImage;
    private Toolbar toolbar;
    private QFSwipeRefreshLayout swipeRefreshLayout;
    private DoubleTapRelativeLayout topLayout;
    private RecyclerView recyclerView;
    private ImageView settingIcon;
    private RelativeLayout backLayout;
    private TextView titleText;
    private LinearLayout contentLayout;

    public static MyFragment newInstance(Bundle args) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CacheManager cache;
    /**
     * Set in loadCachedData to "userCenter" plus the uid, so uid 42 gives "userCenter42". The
     * loadData callbacks read it when deciding whether a cached copy exists.
     */
    private String cacheKey;
    private InfoFlowModuleAdapter adapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Created lazily on the first loadData and reused by every later request.
     */
    private UserRequest<ModuleDataEntity> model;
    /**
     * Set only by the IndexState event and consumed by the next successful response, which then
     * smooth-scrolls to position 0.
     */
    private boolean scrollToTopPending;

    private MyFragmentHandler handler;
    /**
     * Starts true and is recomputed only in the non-mine-tab branch of setupViewsInner.
     */
    private boolean needStatusBarPadding = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    protected void initView() {
        // 注册EventBus
        MyApplication.getBus().register(this);

        toolbar = (Toolbar) getRootView().findViewById(R.id.tool_bar);
        swipeRefreshLayout = (QFSwipeRefreshLayout) getRootView().findViewById(R.id.swiperefreshlayout);
        topLayout = (DoubleTapRelativeLayout) getRootView().findViewById(R.id.rl_top);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
        settingIcon = (ImageView) getRootView().findViewById(R.id.iv_setting);
        backLayout = (RelativeLayout) getRootView().findViewById(R.id.rl_back);
        titleText = (TextView) getRootView().findViewById(R.id.tv_toolbar_title);
        contentLayout = (LinearLayout) getRootView().findViewById(R.id.ll_layout);
        titleImage = (DoubleTapSimpleDraweeView) getRootView().findViewById(R.id.imv_title);

        // statusLayout comes from the base class and may be null, so each use here is guarded.
        if (statusLayout != null) {
            statusLayout.showLoading(true);
        }
        // cache must exist before loadCachedData and before any loadData callback, because both
        // read it.
        cache = CacheManager.get(context);

        // Created before any event can arrive that sends it message 1.
        handler = new MyFragmentHandler(this);

        // Must run before loadCachedData, because that method calls adapter.loadModules on the
        // adapter created here.
        setupViewsInner();

        // Shows the cached copy first, so the screen is filled even if the network request below
        // fails.
        loadCachedData();

        loadData();
    }

    @Override
    public void onHidden() {

    }

    /**
     * Recomputes the key on each call, so after the uid changes it reads that user's entry. When
     * nothing is cached it changes nothing, and the loading view stays until loadData answers.
     */
    private void loadCachedData() {
        cacheKey = "userCenter" + UserSession.getInstance().getUid();
        if (cache.getAsObject(cacheKey) != null) {
            ModuleDataEntity.DataEntity module = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
            if (module != null) {
                if (statusLayout != null) {
                    statusLayout.dismissLoadingView();
                }
                adapter.loadModules(module);
            }
        }
    }

    private void setupViewsInner() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // As a main tab, the title is either an image or the app name, chosen by a boolean
        // resource. Otherwise the title is the "top_tab_name" argument, and it is left unchanged
        // when that argument is empty.
        if (isMainTab()) {

            if (ScreenUtil.getBoolean(R.string.has_home_imagetitle)) {
                titleText.setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                // 加载图片
                titleImage.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493376"));

            } else {
                titleText.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
                // 文字
                titleText.setText(R.string.app_name);
            }
        } else {
            if (getArguments() != null) {
                String tabName = getArguments().getString("top_tab_name", "");
                if (!TextUtils.isEmpty(tabName)) {
                    titleText.setText(tabName);
                }
            }
            titleText.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        }
        // mineTabSelected chooses between a tinted setting icon with no back button and a white
        // toolbar with a back button.
        if (TabFragmentFactory.mineTabSelected) {
            backLayout.setVisibility(View.GONE);
            int color = Color.WHITE;
            String themeIndex = AppConstants.themeName;
            // Defaults to 0 when themeName is not a number, which keeps the icon white. Worked
            // example: "6" gives blue100, "7" or higher gives color_top_icon_tint, and "3" stays
            // white.
            int themeIndexInt = 0;
            try {
                themeIndexInt = Integer.parseInt(themeIndex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (themeIndexInt == 6) {
                color = getResources().getColor(R.color.blue100);
            } else if (themeIndexInt >= 6) {
                color = ContextCompat.getColor(context, R.color.color_top_icon_tint);
            }
            settingIcon.setColorFilter(color);
        } else {
            toolbar.setBackgroundColor(Color.WHITE);
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the host activity is a MainTabActivity. A detached fragment
                    // gets null here, and the click then does nothing.
                    MainTabActivity activity = (MainTabActivity) getActivity();
                    if (activity != null) {
                        activity.closeshawdon();
                    }
                }
            });
            // 白色背景，深色标题
            toolbar.setBackgroundResource(R.color.white);
            titleText.setTextColor(getResources().getColor(R.color.color_333333));

            // 设置状态栏黑色文字、图标
            if (ScreenUtil.getBoolean(R.bool.is_maintab_status_dark_mode)) {
                // The padding is needed only when the StatusBarUtil call returns false. In that
                // case the content gets a black background and the status layout is pushed down by
                // the status bar height.
                needStatusBarPadding = !StatusBarUtil.setStatusBarLightIcons(getActivity());
            } else {
                needStatusBarPadding = !StatusBarUtil.setStatusBarDarkIcons(getActivity());
            }
            if (needStatusBarPadding) {
                contentLayout.setBackgroundColor(Color.BLACK);
                statusLayout.setPaddingTop(getStatusBarHeight());
            }
            // Pull-to-refresh is disabled in this branch, although the refresh listener below is
            // still attached.
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        layoutManager = new VirtualLayoutManager(context);
        // The adapter shares the RecyclerView's recycled view pool and the same
        // VirtualLayoutManager that is set on the RecyclerView just below.
        adapter = new InfoFlowModuleAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到设置页
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void refreshOnShow() {
        // 回到顶部并刷新
        try {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only scrolls. Unlike refreshOnShow, it loads no data.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void refreshOnSelect() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter is null until initView has run, so the guard covers an onResume that comes
        // earlier.
        if (adapter != null) {
            adapter.refreshMsgTips(layoutManager);
        }
    }

    /**
     * Each call sends a new request through the shared model. Nothing cancels an earlier one, so
     * overlapping calls each deliver their result to handleResult.
     */
    public void loadData() {
        if (model == null) {
            model = new UserRequest<>();
        }

        model.loadExtra(new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((ModuleDataEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (cache.getAsObject(cacheKey) == null) {
                    statusLayout.showFailed(errorCode);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            public void handleResult(ModuleDataEntity result) {
                super.onSuccess(result);
                // A ret of 0 means success. Any other value takes the same cache-dependent failure
                // path as a network error.
                if (result.getRet() == 0) {
                    if (statusLayout != null) {
                        statusLayout.dismissLoadingView();
                    }
                    adapter.loadModules(result.getData());
                    // Scrolls only after the new modules are loaded, so the jump to the top
                    // happens on the fresh content.
                    if (scrollToTopPending) {
                        scrollToTopPending = false;
                        recyclerView.smoothScrollToPosition(0);
                    }
                    // Written after the modules are shown, so the next loadCachedData, whether at
                    // start-up or from an event, shows this response.
                    cache.put(cacheKey, result.getData());
                    // The reward text is updated only when both data and ext are present.
                    // Otherwise the previous application-wide value stays.
                    if (result.getData() != null && result.getData().getExt() != null) {
                        MyApplication.getInstance().setRewardTxt(result.getData().getExt().getReward_txt());
                    }
                } else {
                    if (cache.getAsObject(cacheKey) == null) {
                        statusLayout.showFailed(result.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }

    public void onEvent(final ModuleItemHolder holder) {
        // The update runs on the UI thread through the activity. It is dropped when the fragment
        // has no activity or the holder has no item.
        if (holder != null && holder.getItem() != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateUserModule(holder.getItem());
                    }
                });
            }
        }
    }

    public void onEvent(EmptyT holder) {
        // 先加载缓存数据，再延迟刷新接口
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadCachedData();
                }
            });
        }
        // Each EmptyT event queues another message 1, so a burst of events can cause several
        // reloads. IndexState removes any that are still pending.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    public void onEvent(ReplyDraft draft) {
        loadData();
    }

    public void onEvent(IndexState state) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadCachedData();
                }
            });
        }
        // Drops any delayed reload from EmptyT and sends an immediate one instead. The flag makes
        // that response scroll to the top.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        scrollToTopPending = true;
        handler.sendEmptyMessage(1);
    }

    public void onEvent(ProfileVisibility visibility) {
    }

    public void onEvent(ProfileMarker marker) {
        loadData();
    }

    @SuppressLint("HandlerLeak")
    private class MyFragmentHandler extends Handler {
        private WeakReference<MyFragment> fragmentRef;

        MyFragmentHandler(MyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null && msg.what == 1) {
                fragment.loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        MyApplication.getBus().unregister(this);
        if (handler != null) {
            // Removes any pending message 1, so a delayed reload does not run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Uses the platform's status_bar_height dimension when it exists. Otherwise it falls back
        // to 25 dp converted to pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            LogUtils.logError("DevTag", "状态栏:" + result);
        } else {
            result = ScreenUtil.dp2px(context, 25.0F);
        }
        return result;
    }


}
