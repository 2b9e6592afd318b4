/*
 * Shows the forum tab: a header with the user's avatar, a search bar and a paged grid of hot
 * forums, above a tab strip whose pages list posts by sort order. init reads the saved sort type,
 * builds the header, wires listeners, starts the forum download and creates the tabs, in that
 * order. loadForums fills the shared forums list, inserts the all-forums entry and hands the list
 * to the plate pager. Pull-to-refresh, a double tap on the top bar and scrollToTopAndRefresh
 * reload the forums and post a ForumTag carrying the current sort key on the application bus.
 */
package com.pelmevex.app89845.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.activity.Forum.ForumSearchActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.forum.ForumTag;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.ResetAvatarEvent;
import com.pelmevex.app89845.entity.forum.ResultForumHotPlatEntity;
import com.pelmevex.app89845.entity.forum.ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity;
import com.pelmevex.app89845.fragment.adapter.ForumPlatAdapter;
import com.pelmevex.app89845.fragment.adapter.ForumTabPagerAdapter;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.PaiViewPager;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.QfRelativeLayout;
import com.pelmevex.app89845.wedgit.WrapContentHeightViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class ForumFragment extends BaseFragment2 {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdv_icon;
    @BindView(R.id.imv_publish)
    SimpleDraweeView imv_publish;
    @BindView(R.id.swiperefreshlayout)
    QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_search_forum)
    RelativeLayout rl_search_forum;


    @BindView(R.id.rl_content)
    QfRelativeLayout rl_content;


    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    PaiViewPager vp_content;

    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;


    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;

    @BindView(R.id.ll_header)
    AutoLinearLayout ll_header;
    @BindView(R.id.rl_top)
    DoubleTapRelativeLayout rl_top;

    /**
     * Shared with plateAdapter through setData; it is cleared and refilled on each successful
     * load, including the inserted all-forums entries.
     */
    private List<ForumHotPlatEntity> forums = new ArrayList<>();
    private ForumPlatAdapter plateAdapter;
    private ForumTabPagerAdapter tabAdapter;

    private ForumApi2<ResultForumHotPlatEntity> dataLoader;

    /**
     * One sort key per tab, in the same order as the tab titles built in setupTabs, so a pager
     * position maps directly to a key.
     */
    private List<String> sortKeys = new ArrayList<>();

    private String sortType;

    /**
     * Set by an IndexState event and cleared by scrollToSearchOnce once it has scrolled.
     */
    private boolean pendingSearchScroll;

    /**
     * Key of the selected tab, starting as the saved sort type; it is sent in every ForumTag
     * event.
     */
    private String currentSortKey;

    /**
     * Target indices computed by insertAdEntries; they are reused and cleared on each call.
     */
    private List<Integer> adInsertPositions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void init() {
        ButterKnife.bind(getActivity());

        this.dataLoader = new ForumApi2<>();

        // The loading view is offset 50dp downward and shown before the first request returns.
        if (mLoadingView != null) {
            mLoadingView.setPaddingTop(ScreenUtil.dp2px(mContext, 50));
            mLoadingView.showLoading(false);
        }

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // With no saved sort type, "hits" is used, so setupTabs always receives a non-empty value
        // from here.
        sortType = SettingsManager.getInstance().getForumSortType();
        if (StringUtils.isEmpty(sortType)) {
            sortType = "hits";
        }
        currentSortKey = sortType;

        updateIcon();
        initHeader();

        // Listeners are bound before the first load; the refresh listener set here replaces the
        // one set in initHeader, because SwipeRefreshLayout keeps a single listener.
        bindListeners();
        loadForums();
        setupTabs();
    }

    /**
     * The colours set here override those set in init, since the later call wins.
     */
    private void initHeader() {
        tool_bar.setContentInsetsAbsolute(0, 0);
        mLoadingView.setPaddingTop(ScreenUtil.dp2px(mContext, 50));
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForums();
            }
        });

        // A search flag of 0 hides the search bar; scrollToSearchOnce checks the same flag before
        // measuring it.
        if (MyApplication.getInstance().getIsHasSearch() == 0) {
            rl_search_forum.setVisibility(View.GONE);
        } else {
            rl_search_forum.setVisibility(View.VISIBLE);
        }
        plateAdapter = new ForumPlatAdapter(mContext);
    }

    /**
     * Logged in, the avatar URI is loaded and any tint is cleared; logged out, a packaged image is
     * loaded and tinted. Called again from onResume so that a login or logout elsewhere shows up
     * on return.
     */
    private void updateIcon() {
        if (UserSession.getInstance().isLogin()) {
            // The view can be null when this runs before binding or after unbinding; loading is
            // then skipped and only logged.
            if (sdv_icon == null) {
                LogUtils.d("ForumFragment_setIcon", "setIcon is null");
            } else {
                if (UserSession.getInstance().isLogin()) {
                    LogUtils.d("ForumFragment_setIcon", "setIcon not null");

                    try {
                        ImageUtils.loadImage(sdv_icon, Uri.parse(UserSession.getInstance().getAvatar() + ""));
                        sdv_icon.setColorFilter(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            if (sdv_icon != null) {
                String uri = "res://" + getActivity().getPackageName() + "/2131493245";
                ImageUtils.loadImage(sdv_icon, Uri.parse(uri));
                sdv_icon.setColorFilter(ContextCompat.getColor(mContext, R.color.color_top_icon_tint));
            }
        }
    }

    private void bindListeners() {
        // Besides reloading the forums, this tells the tab pages to refresh the tab for the
        // current sort key.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForums();

                ForumTag event = new ForumTag(currentSortKey);
                MyApplication.getBus().post(event);
            }
        });

        // ScrollableLayout asks this whether the inner content can still scroll; the question goes
        // to the visible tab page, and the answer is false when there are no tabs yet or the check
        // throws.
        sl_root.setCanScrollVerticallyDelegate(new ru.noties.scrollable.CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                try {
                    if (tabAdapter != null) {
                        return tabAdapter.canScrollVertically(vp_content.getCurrentItem());
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        });
        imv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.openPublish(mContext);
            }
        });

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This depends on sortKeys having one entry per tab; an empty sortKeys (the
                // default branch of setupTabs) would throw here.
                currentSortKey = sortKeys.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rl_search_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForumSearchActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_top.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View v) {
                // If the header is not fully collapsed, the layout jumps straight back to the top;
                // when it is fully collapsed, the position is kept and only the ForumTag event
                // below is posted.
                if (sl_root.getScrollY() < sl_root.getMaxScrollY()) {
                    sl_root.abortScroll();
                    sl_root.setScrollY(0);
                }

                if (sl_root.getScrollY() == 0) {
                    swipeRefreshLayout.setRefreshing(true);

                    // The spinner shows at once and the reload starts 300ms later on the view's
                    // handler.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadForums();
                        }
                    }, 300);
                }

                // The selected flag marks the event as a tap-to-top request rather than a pull
                // refresh.
                ForumTag event = new ForumTag(currentSortKey);
                event.setSelected(true);
                MyApplication.getBus().post(event);
            }
        });
        sdv_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainTabActivity) getActivity()).showshawdon();
            }
        });
        sdv_icon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, ManagerAccountActivity.class);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press even when logged out, so nothing else
                // handles it.
                return true;
            }
        });

    }

    private void loadForums() {
        dataLoader.loadHotPlat(new BaseResultCallback<ResultForumHotPlatEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Failures stop the spinner and show the error page with a retry that re-runs this
            // load; exceptions are swallowed, for example when views are already gone.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    mLoadingView.showFailed(errorCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadForums();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResultForumHotPlatEntity result) {
                super.onSuccess(result);

                try {
                    swipeRefreshLayout.setRefreshing(false);
                    // A ret of 0 means success; any other value goes to the failure page with that
                    // code.
                    if (result.getRet() == 0) {

                        // Runs before the list is rebuilt, and only scrolls when an IndexState
                        // event set the pending flag.
                        scrollToSearchOnce();

                        forums.clear();
                        forums.addAll(result.getData().getForums());

                        // The all-forums entry is inserted only when the response carries one;
                        // otherwise the list holds only hot forums.
                        ForumHotPlatEntity footerAd = result.getData().getAllforum();
                        if (footerAd != null) {
                            insertAdEntries(footerAd);
                        }

                        // An empty list hides the whole forum grid section.
                        if (forums.size() == 0) {
                            rl_content.setVisibility(View.GONE);

                        } else {
                            rl_content.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(plateAdapter);
                            plateAdapter.setData(forums);

                            // The count includes inserted all-forums entries, so for example 4
                            // forums plus 1 entry is 5 and shows the indicator.
                            if (forums.size() <= 4) {
                                circleIndicator.setVisibility(View.GONE);
                            } else {
                                circleIndicator.setVisibility(View.VISIBLE);
                                circleIndicator.setViewPager(viewPager);
                            }
                        }

                        mLoadingView.dismissLoadingView();

                    } else {
                        // A non-zero ret is passed to the failure page, and its retry also calls
                        // loadForums.
                        mLoadingView.showFailed(false, result.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadForums();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds titles and keys with the saved sort first, so that tab opens at position 0;
     * mCurrentTab is passed to the pager adapter along with the titles.
     */
    private void setupTabs() {
        List<String> forumTabTitles = new ArrayList<>();
        int mCurrentTab = 2;
        if (StringUtils.isEmpty(sortType)) {
            sortKeys.clear();
            sortKeys.add("hits");
            sortKeys.add("postdate");
            sortKeys.add("lastpost");
            forumTabTitles.add(mContext.getString(R.string.plate_24_hot));
            forumTabTitles.add(mContext.getString(R.string.plate_latest_publish));
            forumTabTitles.add(mContext.getString(R.string.plate_last_reply));
            mCurrentTab = 1;
        } else {

            // Each case fills forumTabTitles and sortKeys in the same order, which onPageSelected
            // relies on.
            switch (sortType) {
                case "hits":
                    mCurrentTab = 1;
                    forumTabTitles.clear();
                    forumTabTitles.add(mContext.getString(R.string.plate_24_hot));
                    forumTabTitles.add(mContext.getString(R.string.plate_latest_publish));
                    forumTabTitles.add(mContext.getString(R.string.plate_last_reply));
                    sortKeys.clear();
                    sortKeys.add("hits");
                    sortKeys.add("postdate");
                    sortKeys.add("lastpost");
                    break;

                case "postdate":
                    mCurrentTab = 2;
                    forumTabTitles.clear();
                    forumTabTitles.add(mContext.getString(R.string.plate_latest_publish));
                    forumTabTitles.add(mContext.getString(R.string.plate_24_hot));
                    forumTabTitles.add(mContext.getString(R.string.plate_last_reply));

                    sortKeys.clear();
                    sortKeys.add("postdate");
                    sortKeys.add("hits");
                    sortKeys.add("lastpost");
                    break;

                case "lastpost":
                    mCurrentTab = 3;
                    forumTabTitles.clear();
                    forumTabTitles.add(mContext.getString(R.string.plate_last_reply));
                    forumTabTitles.add(mContext.getString(R.string.plate_24_hot));
                    forumTabTitles.add(mContext.getString(R.string.plate_latest_publish));

                    sortKeys.clear();
                    sortKeys.add("lastpost");
                    sortKeys.add("hits");
                    sortKeys.add("postdate");
                    break;

                // An unknown sort type leaves both lists empty and passes 0, giving a pager with
                // no tabs.
                default:
                    mCurrentTab = 0;
                    break;
            }
        }

        // The tab strip is attached after the adapter, so it can read the titles.
        tabAdapter = new ForumTabPagerAdapter(getChildFragmentManager(), forumTabTitles, mCurrentTab);
        vp_content.setAdapter(tabAdapter);
        tabLayout.setViewPager(vp_content);
    }

    // Puts the all-forums entry after every seventh forum and once more at the end.
    private void insertAdEntries(ForumHotPlatEntity footerAd) {
        adInsertPositions.clear();

        int forumCount = forums.size();

        // With no hot forums, the list becomes just the single all-forums entry.
        if (forumCount == 0) {
            forums.add(footerAd);
            return;
        }

        int offset = 0;

        // Each index already counts the entries inserted before it. With 15 forums, i=6 gives 7
        // and i=13 gives 15; 15 % 7 = 1, so 15 + 2 = 17 is added as the last slot.
        for (int i = 0; i < forumCount; i++) {
            if ((i + 1) % 7 == 0) {
                offset++;
                int insertIndex = i + offset;
                adInsertPositions.add(insertIndex);
            }
        }

        // When the count is a multiple of seven, the last inserted entry already sits at the end,
        // so no extra one is added.
        if (forumCount % 7 != 0) {
            int lastIndex = forumCount + adInsertPositions.size();
            adInsertPositions.add(lastIndex);
        }

        // Inserting in ascending order keeps the precomputed indices valid: in the 15-forum
        // example, after adding at 7 the list has 16 items, then 15 and 17 land after forums 14
        // and 15.
        for (int index : adInsertPositions) {
            forums.add(index, footerAd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateIcon();
    }

    /**
     * Resets the avatar to the packaged image, without the tint that updateIcon applies.
     */
    public void onEventMainThread(ResetAvatarEvent event) {
        String uri = "res://" + getActivity().getPackageName() + "/2131493245";
        sdv_icon.setImageURI(Uri.parse(uri));
    }

    /**
     * Marks the search scroll as pending and reloads, so the next successful load scrolls the
     * header to show the search bar.
     */
    public void onEvent(IndexState state) {
        pendingSearchScroll = true;

        loadForums();
    }

    /**
     * When search is disabled, the flag stays set and the scroll is retried on each later load.
     */
    private void scrollToSearchOnce() {
        try {
            if (pendingSearchScroll && MyApplication.getInstance().getIsHasSearch() != 0) {
                // Unspecified specs measure the search bar at its natural height, even before it
                // has been laid out.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                rl_search_forum.measure(widthMeasureSpec, heightMeasureSpec);

                int searchHeight = rl_search_forum.getMeasuredHeight();

                // Scrolls so the search bar stays visible: for a max scroll of 600 and a bar
                // height of 120, the position is 600 - 120 - 16 = 464.
                sl_root.scrollTo(0, sl_root.getMaxScrollY() - searchHeight - 16);

                pendingSearchScroll = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; loading starts in init and from the refresh paths.
     */
    @Override
    public void loadData() {
    }

    /**
     * Same steps as the double-tap handler, wrapped so any view error is only printed.
     */
    @Override
    public void scrollToTopAndRefresh() {

        try {
            if (sl_root.getScrollY() < sl_root.getMaxScrollY()) {
                sl_root.abortScroll();
                sl_root.setScrollY(0);
            }

            if (sl_root.getScrollY() == 0) {
                swipeRefreshLayout.setRefreshing(true);

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadForums();
                    }
                }, 300);
            }

            ForumTag event = new ForumTag(currentSortKey);
            event.setSelected(true);
            MyApplication.getBus().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility changes trigger no work in this fragment.
     */
    @Override
    public void onFragmentHide() {
    }

    @Override
    public void onFragmentShow() {
    }
}
