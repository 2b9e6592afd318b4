/*
 * Shows one forum board screen, identified by a fid taken from the fragment arguments or the
 * hosting activity's intent, including an external view link that can also carry a type and sort
 * id. loadForumData requests the board data, fills the header list, and builds the tab pager once.
 * It also sets up the filter popup, the topic type popup and the share data from the response's
 * ext part. Toolbar and popup listeners share fields such as typeId, sortId, filterList, typeList
 * and currentTabId with that callback. Event bus handlers react to publish visibility, login and
 * user changes, type selection and tab refresh completion. init must run before any listener,
 * since it registers on the bus, reads the fid and creates the adapters and popups that later code
 * uses without null checks.
 */
package com.pelmevex.app89845.fragment.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.Forum.SelectTypeActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import com.pelmevex.app89845.fragment.adapter.ForumPlatePagerAdapter;
import com.pelmevex.app89845.newforum.activity.NewForumPublishActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.pelmevex.app89845.wedgit.AlphaMaskLayout;
import com.pelmevex.app89845.wedgit.ForumFilterPopupWindow;
import com.pelmevex.app89845.wedgit.ForumTypePopupWindow;
import com.pelmevex.app89845.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.dialog.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qianfanyun.base.base.fragment.BaseHomeFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.forum.ForumPlateFilterEntity;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.util.GdtAdLoader;
import com.qianfanyun.base.util.RedPacketCheckUtil;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.base.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity.TypesBean;
import com.wangjing.utilslibrary.ResourceUtil;
import com.wangjing.utilslibrary.SchemeUtil;
import com.wangjing.utilslibrary.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import user.UserManager;

import callback.HttpCallback;

import api.ForumApi;

import config.AppConfig;

import retrofit2.Call;

import network.RetrofitManager;

import event.ForumTabRefreshEvent;
import event.PublishVisibilityEvent;
import event.RefreshCompleteEvent;
import event.ThemeTypeSelectedEvent;

import listener.OnDoubleClickListener;

/**
 * Keeps UI state in public fields so the network callback, click listeners and bus handlers all
 * read and write the same values.
 */
public class ForumPlateFragment extends BaseHomeFragment {

    public static final String TAG = "ForumPlateActivity";
    /**
     * Only FNAME_KEY is used as a constant in the shown code; init reads the fid through the
     * literal "fid" both from arguments and from intent extras.
     */
    public static final String FID_KEY = "fid";
    public static final String FNAME_KEY = "FNAME";
    /**
     * Read from the hosting activity's intent in init whatever the entry path, and passed into the
     * LocalShareEntity when sharing.
     */
    public static final String FROM_SOURCE_KEY = "from_source_by_allplat";
    public static final String CHILD_PLAT_INDEX_KEY = "f_child_plat_index";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout barLayout;
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.imv_filter)
    ImageView imv_filter;
    @BindView(R.id.viewpager)
    NoHScrollFixedViewPager viewpager;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rl_toolbar)
    DoubleTapRelativeLayout rl_toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    @BindView(R.id.aml_layout)
    AlphaMaskLayout aml_layout;

    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;

    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    @BindView(R.id.iv_publish)
    FloatingActionButton iv_publish;

    @BindView(R.id.srf_refresh)
    QFSwipeRefreshLayout srf_refresh;

    @BindView(R.id.icon_share)
    LinearLayout icon_share;

    @BindView(R.id.imv_search)
    ImageView imvSearch;

    @BindView(R.id.mainTabBar)
    MainTabBar mainTabBar;

    /**
     * When true, the fid comes only from the arguments and the pager uses the child fragment
     * manager.
     */
    public boolean fromModule;
    public boolean fromAllPlat = false;
    /**
     * Stays -1 when the intent has no CHILD_PLAT_INDEX_KEY extra; it is only forwarded to the
     * share entity.
     */
    public int childPlatIndex = -1;
    /**
     * Position-aligned with the pager pages, so page index n maps to tabs.get(n).getTab_id();
     * overwritten on every successful load.
     */
    public List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;

    public ForumPlatePagerAdapter pagerAdapter;

    public VirtualLayoutManager layoutManager;

    public String[] pageTitles = new String[3];
    public String fid = null;
    public String forumName = null;
    /**
     * Set only on the external link path, from getActivity().isTaskRoot().
     */
    public boolean taskRoot = false;

    public ForumFilterPopupWindow filterPopup;

    public ForumApi forumService = RetrofitManager.getInstance().create(ForumApi.class);

    /**
     * -1 until the first load picks the initial tab; it is sent with ForumTabRefreshEvent so the
     * current tab's list knows it must reload.
     */
    public int currentTabId = -1;

    public InfoFlowForumExtEntity forumEntity;


    public ForumTypePopupWindow typePopup;


    public ForumPlateShareEntity shareInfo;
    /**
     * Set to true by swipe refresh and never reset in this class, so filterPopup.setData runs only
     * for responses that arrive before the first pull-to-refresh.
     */
    public boolean needsRefresh = false;

    //默认为未展开
    public boolean filterOpen = false;

    //筛选项
    public List<ForumPlateFilterEntity> filterList;

    //主题分类信息
    public ThemeTypeEntity themeType;
    //头布局适配器
    public ForumPlateHeadDelegateAdapter headAdapter;

    //是否已初始化pager adapter
    public boolean pagerInitialized = false;

    //分享弹窗
    public ShareDialog shareDialog;

    public InfoFlowForumExtEntity forumExtInfo;
    /**
     * Copied from the forum's is_sort on each load; value 1 makes the publish button open
     * SelectTypeActivity instead of the post editor.
     */
    public int sortType;
    /**
     * Both come from the link query, or stay 0, and are sent with the data request; typeId 0 means
     * no topic type is chosen, so the title shows the board name.
     */
    public int typeId = 0, sortId = 0;

    /**
     * Replaced in initViews by the bbs_publish string resource; the publish button is shown only
     * while this equals "1".
     */
    public String publishEnabledText = "1";

    /**
     * Backs the type popup; after a load it holds the server's types with a synthetic "全部" entry
     * of typeid 0 at index 0.
     */
    public List<TypesBean> typeList;


    public String pageTitle = "";

    /**
     * The bundle keys must stay "fid", "isFromModule" and "pagettitle", because init reads exactly
     * these.
     */
    public static ForumPlateFragment newInstance(String fid, boolean isFromModule, String pagettitle) {
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putBoolean("isFromModule", isFromModule);
        args.putString("pagettitle", pagettitle);
        ForumPlateFragment fragment = new ForumPlateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate;
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void refreshData() {
    }

    /**
     * With a non-null module the bottom MainTabBar replaces the toolbar, the publish button is
     * hidden, and a double tap on the bar reloads the visible pager page; a null module changes
     * nothing.
     */
    @Override
    public void applyModule(Module module) {

        if (module != null) {
            mainTabBar.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            //设置底部菜单

            mainTabBar.setModule(module);
            iv_publish.hide();
            mainTabBar.setOnDoubleClickListener(new OnDoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    if (pagerAdapter != null) {
                        pagerAdapter.refreshPage(viewpager.getCurrentItem());
                    }
                }
            });
        }
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Order matters: bus registration and argument parsing come first, and the views, listeners
     * and request start only when a fid was found.
     */
    @Override
    public void init() {
        // The guard keeps a repeated init from registering the same subscriber twice on the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getArguments() != null) {
            fromModule = getArguments().getBoolean("isFromModule");
            fid = getArguments().getString("fid");
            pageTitle = getArguments().getString("pagettitle");
        }
        // Outside a module host the activity intent wins, replacing any fid from the arguments.
        if (!fromModule) {
            try {
                // A VIEW action means an external link; the fid, typeid and sortid come from its
                // query, e.g. "?fid=12&typeid=5" gives fid "12" and typeId 5.
                if ("android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {//外部链接跳转
                    Uri uri = getActivity().getIntent().getData();
                    if (uri != null) {
                        // A missing fid parameter stays null, which the check below catches.
                        fid = uri.getQueryParameter("fid");
                        String typeId_temp = uri.getQueryParameter("typeid");
                        String sortId_temp = uri.getQueryParameter("sortid");
                        try {
                            if (!TextUtils.isEmpty(typeId_temp)) {
                                // A non-numeric typeid is caught and logged, leaving typeId at its
                                // previous value of 0 unless set before; a bad sortid sets sortId
                                // back to 0.
                                typeId = Integer.parseInt(typeId_temp);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!TextUtils.isEmpty(sortId_temp)) {
                                sortId = Integer.parseInt(sortId_temp);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            sortId = 0;
                        }
                        // Left empty here; updateForumName fills it from the response.
                        forumName = "";
                        //用来判断现在是不是最顶层
                        if (getActivity().isTaskRoot()) {
                            taskRoot = true;
                        } else {
                            taskRoot = false;
                        }

                    }
                } else {//内部跳转
                    // If the intent has no extras, getExtras() returns null, and the outer catch
                    // swallows the resulting exception after fid has already been read.
                    fid = getActivity().getIntent().getStringExtra("fid");
                    //传入板块名
                    forumName = getActivity().getIntent().getExtras().getString(FNAME_KEY, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty fid shows only the empty state, so no header adapter, pager, publish or swipe
        // listeners are set up and no request is sent.
        if (!StringUtil.isEmpty(fid)) {
            mLoadingView.showLoading(true);
            initViews();
            bindListeners();
            loadForumData();
        } else {
            mLoadingView.showEmpty(true);
        }

        // Read after the loading branch, and from the activity intent even when hosted as a
        // module.
        fromAllPlat = getActivity().getIntent().getBooleanExtra(FROM_SOURCE_KEY, false);
        childPlatIndex = getActivity().getIntent().getIntExtra(CHILD_PLAT_INDEX_KEY, -1);

        // Both popups are built even when fid is empty, so their click listeners on the title,
        // arrow and filter icon always exist.
        initTypePopup();
        initFilterPopup();
        //fagment加载后 为筛选的popup初始化加载一次数据
        filterPopup.loadData(0);
    }

    /**
     * Releases the ad view placed in flAd by GdtAdLoader, leaves the bus, and closes the filter
     * popup so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flAd != null && flAd.getChildCount() > 0) {
            GdtAdLoader.destroyAd(flAd.getChildAt(0));
        }
        MyApplication.getBus().unregister(this);
        if (filterPopup != null) {
            filterPopup.dismissPopup();
            filterPopup = null;
        }
    }

    public void onEvent(PublishVisibilityEvent event) {
        // Type 0 hides the publish button and type 1 shows it only when publishing is enabled by
        // resource; any other type is ignored.
        if (event.getType() == 0) {
            if (iv_publish != null) {
                iv_publish.hide();
            }
        } else if (event.getType() == 1) {
            if (iv_publish != null && "1".equals(publishEnabledText)) {
                iv_publish.show();
            }
        }
    }

    /**
     * A logout changes what the bottom tab bar shows, so it is redrawn.
     */
    public void onEventMainThread(LoginOutEvent event) {
        refreshMainTabBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so login state changed on another screen is reflected.
        refreshMainTabBar();
    }

    private void refreshMainTabBar() {
        if (null != mainTabBar) {
            mainTabBar.refresh();
        }
    }

    /**
     * 初始化筛选的PopupWindow，并设置调用的方法
     */
    public final void initFilterPopup() {
        // Created per init; filterPopup.loadData(position) later reloads its content whenever a
        // non-third page is selected.
        filterPopup = new ForumFilterPopupWindow(getActivity());
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter popup; aml_layout.showMask() runs on open, and onDismiss
                // hides it and resets the icon and flag, so closing by tapping outside leaves the
                // same state as tapping the icon.
                if (filterOpen) {
                    filterOpen = false;
                    imv_filter.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
                    if (null != filterPopup) {
                        filterPopup.dismissPopup();
                    }
                } else {
                    filterOpen = true;
                    // The selected icon is tinted with the app's configured main color, the normal
                    // icon with gray 666666.
                    imv_filter.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_select), ConfigHelper.getColorMainInt(mContext)));
                    //显示整个popup布局
                    filterPopup.showBelow(toolbar);
                    aml_layout.showMask();
                }
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, so mask, flag and icon reset even when the popup
                // closes without the icon being tapped.
                aml_layout.hideMask();
                filterOpen = false;
                imv_filter.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
            }
        });

    }

    /**
     * 初始化主题分类的popup
     */
    public final void initTypePopup() {
        // A fresh list is created here, and each successful load clears and refills it before
        // handing it to typePopup.
        typeList = new ArrayList<>();
        typePopup = new ForumTypePopupWindow(getActivity());
        tv_forum_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title text and the arrow both open the same popup anchored under the title;
                // the isShowing check prevents showing it twice.
                if (!typePopup.isShowing()) {
                    typePopup.showBelow(tv_forum_name);
                }
            }
        });
        iv_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!typePopup.isShowing()) {
                    typePopup.showBelow(tv_forum_name);
                }
            }
        });

    }

    /**
     * Bound only when a fid exists; these listeners rely on forumName, fid, themeType and typeId
     * as filled by the latest load.
     */
    private void bindListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        //点击发布
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users are sent to LoginActivity instead of any publish screen.
                if (UserManager.getInstance().isLogin()) {
                    //发帖前校验
                    if (!RedPacketCheckUtil.check(mContext, 1)) {
                        return;
                    }
                    if (sortType == 1) {
                        //选择主题类型
                        Intent intent = new Intent(mContext, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + fid);
                        mContext.startActivity(intent);
                    } else {
                        //发帖
                        if (AppConfig.getInstance().getPublishType() == 0) {
                            if (FaceAuthLimitUtil.INSTANCE.isLimited(0)) {
                                return;
                            }
                            // Removes the first entry with typeid 0, the "全部" choice added during
                            // loading, so the editor receives only real topic types.
                            if (themeType != null) {
                                List<TypesBean> typeBeans = themeType.getTypes();
                                if (typeBeans != null && typeBeans.size() > 0) {
                                    TypesBean removeTypebean = null;
                                    for (int i = 0; i < typeBeans.size(); i++) {
                                        TypesBean typebean = typeBeans.get(i);
                                        if (typebean.getTypeid() == 0) {//去掉全部
                                            removeTypebean = typebean;
                                            break;
                                        }
                                    }
                                    if (removeTypebean != null) {
                                        typeBeans.remove(removeTypebean);
                                    }
                                }
                            }

                            Intent intent = new Intent(mContext, ForumPublishActivity.class);
                            intent.putExtra("fname", "" + forumName);
                            intent.putExtra("fid", "" + fid);
                            intent.putExtra("ftheme", themeType);
                            intent.putExtra("type_id", typeId);
                            mContext.startActivity(intent);

                        } else if (AppConfig.getInstance().getPublishType() == 1) {
                            // fid must parse as an integer here, because Integer.valueOf throws on
                            // other text.
                            NewForumPublishActivity.navToActivityWithFid(mContext, Integer.valueOf(fid));

                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });

        // A double tap on the toolbar reloads only the page currently shown in the pager.
        rl_toolbar.setOnDoubleClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (pagerAdapter != null) {
                    pagerAdapter.refreshPage(viewpager.getCurrentItem());
                }
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the reload as a refresh so the filter popup keeps its current selection
                // instead of being reset from the response.
                needsRefresh = true;
                loadForumData();
                // The current tab's page is told to reload through the bus; the spinner stops only
                // when a RefreshCompleteEvent arrives.
                ForumTabRefreshEvent event = new ForumTabRefreshEvent();
                event.setTabId(currentTabId);
                MyApplication.getBus().post(event);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page index 2 never shows the filter icon; other pages show it when the board has
                // sort options, and reload the popup for that page index.
                if (position == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    if (filterList != null && filterList.size() > 0) {
                        imv_filter.setVisibility(View.VISIBLE);
                    }
                    if (filterPopup != null) {
                        filterPopup.loadData(position);
                    }
                }
                if (null != tabs) {
                    // Keeps the tab id in step with the visible page for the next swipe refresh
                    // event.
                    currentTabId = tabs.get(position).getTab_id();
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareForum();
            }
        });

    }

    //未选择分类时显示板块名
    public void updateForumName(InfoFlowForumExtEntity forum) {
        // The title is replaced only when no topic type is chosen, so a selected type's name
        // stays; forumName is always updated for later use in the title and publish extras.
        if (typeId == 0) {
            tv_forum_name.setText(forum.getName());
        }
        forumName = "" + forum.getName();
    }

    //分享
    private void shareForum() {
        // Share is blocked while a load is running, because shareInfo and forumEntity are replaced
        // by that load.
        if (loading) {
            Toast.makeText(mContext, "正在初始化...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareInfo != null) {
            // The dialog is built on first use and reused for later shares.
            if (shareDialog == null) {
                shareDialog = new ShareDialog.Builder(mContext, 6).build();
            }
            ShareEntity shareEntity = new ShareEntity(fid, shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDesc(), shareInfo.getImage(), 6, 0, 0, 1, shareInfo.getDirect());
            // forumEntity supplies the favorite flag, and the from-all-plates flag and child index
            // go along unchanged.
            LocalShareEntity localShareEntity = new LocalShareEntity(fid, shareInfo.getUrl(), 6, forumEntity.getIsfavor(), fromAllPlat, childPlatIndex, forumEntity);
            shareDialog.show(shareEntity, localShareEntity, null);
        }
    }


    //是否正在加载数据
    public boolean loading;

    //首次加载数据和刷新
    private void loadForumData() {
        loading = true;
        // Requests page 1 of the board with the current typeId and sortId; the same call serves
        // the first load, swipe refresh and the retry button.
        forumService.getForumPlateData(1, typeId, fid, 0, sortId, null).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onSuc(final BaseEntity<ModuleDataEntity.DataEntity> baseEntity) {
                // A response without data dismisses the loader but keeps the previous header, tabs
                // and popups.
                mLoadingView.dismissLoadingView();
                if (null == baseEntity.getData()) {
                    return;
                }
                // The header modules are cleared first, so a refresh replaces them instead of
                // appending.
                headAdapter.cleanData();
                headAdapter.setData(baseEntity.getData().getHead());

                // The top ad is loaded into flAd only when GdtAdLoader is enabled.
                if (GdtAdLoader.enabled) {
                    GdtAdLoader.loadAd(getActivity(), baseEntity.getData().getTop(), flAd, "8_3");
                }

                //ext
                ModuleDataEntity.DataEntity.ExtEntity extData = baseEntity.getData().getExt();

                if (null != extData) {
                    int tabid = extData.getTab_id();
                    new StringBuilder().append("getTab_id: ").append(tabid);
                    // Reassigned on every response, while the pager adapter keeps the list it was
                    // created with.
                    tabs = extData.getTabs();
                    // tabs is null when the response has ext but no tab list; the tab loop and
                    // pager setup are then skipped.
                    for (int i = 0; tabs != null && i < tabs.size(); i++) {
                        new StringBuilder().append("getTab_name: ").append(tabs.get(i).getTab_name());
                        new StringBuilder().append("getTab_id: ").append(tabs.get(i).getTab_id());
                    }
                    //pager adapter只初始化一次
                    if (tabs != null && !pagerInitialized) {
                        viewpager.removeAllViews();
                        FragmentManager fm = null;
                        // A fragment hosted inside a module needs its child manager for nested
                        // pages; otherwise the parent manager is used, falling back to the
                        // activity's manager.
                        if (fromModule) {
                            fm = getChildFragmentManager();
                        } else {
                            fm = getFragmentManager();
                            if (fm == null && isAdded()) {
                                if (getActivity() == null) {
                                    return;
                                }
                                fm = getActivity().getSupportFragmentManager();
                            }
                        }
                        pagerAdapter = new ForumPlatePagerAdapter(fm, fid, typeId, tabs, sortId);
                        viewpager.setAdapter(pagerAdapter);
                        tabLayout.setViewPager(viewpager);
                        // Keeps up to three pages on each side alive, so switching tabs does not
                        // destroy their lists.
                        viewpager.setOffscreenPageLimit(3);
                        // Starts at 0 so the first tab is shown when no tab's id equals
                        // extData.getTabid().
                        int item = 0;
                        //根据tab id定位当前页
                        for (int i = 0; i < tabs.size(); i++) {
                            if (extData.getTabid() == tabs.get(i).getTab_id()) {
                                item = i;
                            }
                        }
                        viewpager.setCurrentItem(item);
                        currentTabId = tabs.get(item).getTab_id();
                        pagerInitialized = true;
                    }


                    forumExtInfo = extData.getForum();
                    // 分类信息
                    if (forumExtInfo != null) {
                        //筛选的数据
                        filterList = forumExtInfo.getSort();
                        //判断是否显示筛选
                        if (filterList != null && filterList.size() > 0) {
                            imv_filter.setVisibility(View.VISIBLE);
                            //非刷新时把筛选popup的数据传入
                            if (!needsRefresh) {
                                filterPopup.setData(filterList, sortId);
                            }
                        } else {
                            imv_filter.setVisibility(View.GONE);
                        }
                        //类型信息
                        themeType = forumExtInfo.getType();

                        if (themeType != null) {
                            List<TypesBean> typeBeans = themeType.getTypes();
                            if (typeBeans != null && typeBeans.size() > 0) {

                                boolean typeDefaultSelected = false;

                                // With typeId 7 and a type of id 7 present, that type is marked
                                // and shown as the title, and "全部" is added unselected; if no type
                                // has id 7, "全部" is selected and the title falls back to the board
                                // name.
                                if (typeId > 0) {
                                    for (TypesBean bean :
                                            typeBeans) {
                                        if (bean.getTypeid() == typeId) {
                                            bean.setSelect(true);
                                            tv_forum_name.setText("" + bean.getTypename());
                                            typeDefaultSelected = true;
                                            break;
                                        }
                                    }
                                    TypesBean typebeanAll = new TypesBean();
                                    typebeanAll.setTypeid(0);
                                    typebeanAll.setTypename("全部");
                                    typebeanAll.setSelect(!typeDefaultSelected);
                                    typeBeans.add(0, typebeanAll);

                                    if (!typeDefaultSelected) {
                                        tv_forum_name.setText("" + extData.getForum().getName());
                                    }

                                } else {
                                    //返回的数据中没有全部默认插入
                                    TypesBean typebeanAll = new TypesBean();
                                    typebeanAll.setTypeid(0);
                                    typebeanAll.setTypename("全部");
                                    typebeanAll.setSelect(true);
                                    typeBeans.add(0, typebeanAll);

                                }
                                // Clearing first keeps one copy of the types after repeated loads,
                                // since each response brings a new list.
                                typeList.clear();
                                typeList.addAll(typeBeans);
                                iv_forward.setVisibility(View.VISIBLE);
                                tv_forum_name.setEnabled(true);
                                typePopup.setData(typeList);
                            } else {
                                // With no types the arrow is hidden and the title cannot be
                                // tapped; when themeType itself is null, the previous state is
                                // kept.
                                iv_forward.setVisibility(View.GONE);
                                tv_forum_name.setEnabled(false);
                            }
                        }
                        sortType = forumExtInfo.getIs_sort();
                    }
                    shareInfo = extData.getShare();
                    if (forumExtInfo != null) {
                        // Runs only when the response has forum info, so the title and forumName
                        // keep earlier values otherwise.
                        updateForumName(extData.getForum());
                    }
                    forumEntity = extData.getForum();

                }

            }

            @Override
            public void onAfter() {
                loading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int id) {
                // The failure view shows the error id, and tapping it runs loadForumData again
                // with the same typeId and sortId.
                mLoadingView.showFailed(id);
                //设置重新加载的事件
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> dataEntityBaseEntity, int id) {
                // A non-success ret code shows the failure view with that code; no retry listener
                // is attached on this path.
                mLoadingView.showFailed(dataEntityBaseEntity.getRet());

            }
        });
    }

    /**
     * Runs once before the first request; it builds the header adapter that loadForumData fills
     * and sets the initial toolbar state.
     */
    private void initViews() {
        refreshMainTabBar();
        publishEnabledText = ResourceUtil.getString(R.string.bbs_publish);
        if ("1".equals(publishEnabledText)) {
            iv_publish.show();
        } else {
            iv_publish.hide();
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Shows the name passed in by intent until the response supplies the real one; the title
        // stays disabled until types arrive.
        tv_forum_name.setText("" + forumName);
        tv_forum_name.setEnabled(false);

        imv_filter.setVisibility(View.GONE);

        // Search type 2 shows a search button that routes to the app's "powerfulsearch" scheme
        // with type "thread" and this board's fid as category_id.
        if (AppConfig.getInstance().getSearchType() == 2) {
            imvSearch.setVisibility(View.VISIBLE);
            imvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "thread");
                    params.put("category_id", fid);
                    String url = SchemeUtil.INSTANCE.buildUrl(ResourceUtil.getString(R.string.app_name_pinyin), "powerfulsearch", params);
                    RouteUtil.route(mContext, url, false);
                }
            });
        } else {
            imvSearch.setVisibility(View.GONE);
        }

        layoutManager = new VirtualLayoutManager(mContext);
        rv_content.setLayoutManager(layoutManager);

        // The header delegate adapter shares the RecyclerView's pool and layout manager, and its
        // sub-adapters also feed the divider below.
        headAdapter = new ForumPlateHeadDelegateAdapter(mContext, rv_content.getRecycledViewPool(), layoutManager);
        if (rv_content.getItemAnimator() != null) {
            // A zero change duration keeps item updates from cross-fading when the header is
            // refreshed.
            rv_content.getItemAnimator().setChangeDuration(0L);
        }
        rv_content.addItemDecoration(new ModuleDivider(mContext, headAdapter.getAdapters()));
        rv_content.setAdapter(headAdapter);


        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0,
                // so a collapsed bar scrolls instead of refreshing.
                if (verticalOffset >= 0) {
                    srf_refresh.setEnabled(true);
                } else {
                    srf_refresh.setEnabled(false);
                }
            }
        });

        // Applies the title passed through the arguments to the board name view.
        setPageTitle(tv_forum_name, pageTitle);
    }

    public void onEvent(UpdateUserInfoEvent event) {
        // Profile changes are reflected on the bottom tab bar.
        refreshMainTabBar();
    }

    //选择主题分类后更新选中状态和标题
    public void onEvent(ThemeTypeSelectedEvent event) {
        // Only the type whose id matches is marked selected, and typeId changes only on a match;
        // id 0 restores the board name as the title, and no new request is sent here.
        typePopup.dismissPopup();
        try {
            for (int i = 0; i < typeList.size(); i++) {
                TypesBean bean = typeList.get(i);
                if (bean.getTypeid() == event.getTypeId()) {
                    bean.setSelect(true);
                    if (bean.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(bean.getTypename());
                    }
                    typeId = event.getTypeId();
                } else {
                    bean.setSelect(false);
                }
            }
        } catch (Exception e) {
        }
    }

    public void onEvent(RefreshCompleteEvent event) {
        // Ends the swipe spinner started by a pull, once a tab reports that its reload finished.
        srf_refresh.setRefreshing(false);
    }

}
