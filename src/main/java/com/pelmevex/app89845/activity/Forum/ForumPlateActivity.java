/*
 * Shows one forum board: a header list of modules on top, pager tabs built from the sort names
 * below it, and a toolbar with the board or type name, a type picker, a filter popup, share and
 * favorite buttons, plus a publish button. initData reads the board id and an optional type id
 * from an internal intent or a VIEW link. initView then builds the adapters, bindListeners wires
 * the controls, and loadData fetches the board. The load result fills the header, selects a tab,
 * posts the feed's first page on the app bus for the tab pages, and sets the filter list, type
 * list, share info and favorite state. Bus events handled here hide or show the publish button,
 * sync the type selection and stop the refresh spinner, while pull to refresh repeats loadData and
 * posts the current tab index.
 */
package com.pelmevex.app89845.activity.Forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowAdapter2;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app89845.entity.forum.ForumPlateShareEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.event.ItemState;
import com.pelmevex.app89845.event.forum.ForumBuffer;
import com.pelmevex.app89845.event.forum.ForumIndex;
import com.pelmevex.app89845.event.forum.ForumModules;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.event.forum.ForumSelection;
import com.pelmevex.app89845.fragment.adapter.ForumPagerAdapter;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.AlphaMaskLayout;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.FilterPopupWindow;
import com.pelmevex.app89845.wedgit.ForumSelectPopupWindow;
import com.pelmevex.app89845.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Desc： 版块详情
 */
public class ForumPlateActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in initData, so they are null before it
     * runs; onEvent(ForumSelection) null-checks iv_publish.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollable_layout;
    @BindView(R.id.aml_layout)
    AlphaMaskLayout aml_layout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.srf_refresh)
    QFSwipeRefreshLayout srf_refresh;
    @BindView(R.id.viewpager)
    NoHScrollFixedViewPager viewpager;
    @BindView(R.id.ptb_tab)
    PagerSlidingTabStrip tabLayout;
    /**
     * Bound as iv_publish; it opens the publish flow and is hidden or shown by ForumSelection
     * events.
     */
    @BindView(R.id.fab)
    FloatingActionButton iv_publish;

    /**
     * Rebuilt by every initView call with the current fid, sort names and typeId. The double-tap
     * and vertical-scroll delegates ask it about the page at viewpager.getCurrentItem().
     */
    private ForumPagerAdapter pagerAdapter;

    @BindView(R.id.rl_toolbar)
    DoubleTapRelativeLayout rl_toolbar;

    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;
    @BindView(R.id.imv_filter)
    ImageView imv_filter;

    @BindView(R.id.icon_share)
    LinearLayout icon_share;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.imv_collect)
    ImageView imv_collect;
    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    /**
     * Sort options from the board info. The filter icon is shown only when this list is non-empty,
     * and never on page 2.
     */
    private List<ForumPlateFilterEntity> filterList;
    private FilterPopupWindow filterPopup;
    /**
     * True while the filter popup was opened from the icon. It picks which tinted icon is shown,
     * and the popup's dismiss listener resets it.
     */
    private boolean filterSelected;
    /**
     * Type data from the last load. loadData prepends a typeid 0 entry to its types, and the
     * publish click removes that entry again before passing it on.
     */
    private ThemeTypeEntity themeType;
    /**
     * A separate list fed to typePopup. Removing the typeid 0 entry from themeType's types
     * therefore does not change what the popup shows.
     */
    private List<ThemeTypeEntity.TypesBean> typeList;
    private ForumSelectPopupWindow typePopup;
    /**
     * Copied from the board info on each load. A value of 1 sends the publish button to
     * SelectTypeActivity; any other value goes straight to ForumPublishActivity.
     */
    private int isSort;

    private ProgressDialog progressDialog;

    private ForumApi2<ModuleDataEntity> forumDataRequest;
    private ForumApi2<SimpleReplyEntity> favorRequest;
    private ShareDialog shareHelper;
    private ForumPlateShareEntity shareInfo;
    /**
     * Read from the post_in_db_id extra, or -1 when it is absent, and written into AppConfig for
     * every intent.
     */
    private long postDbId;
    /**
     * Both values are echoed into the ItemState posted after a favorite change; childPlatIndex is
     * copied only when fromAllPlat is true.
     */
    private boolean fromAllPlat = false;
    private int childPlatIndex = -1;



    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter2 contentAdapter;
    private InfoFlowForumExtEntity forumInfo;
    /**
     * Set only on non-refresh loads, just before the same object is posted on the bus.
     */
    private ForumModules firstPage;

    /**
     * Tab titles handed to ForumPagerAdapter. Page index 2, the third title, is the one where the
     * filter icon is hidden.
     */
    private String[] sortNames = {"最新回复", "最新发布", "精华热帖"}; //排序title


    public static final String FID = "fid";
    public static final String FNAME = "FNAME";
    public static final String F_FROM_SOURCE_BY_ALLPLAT = "from_source_by_allplat"; //是否是全部版块子版块选中关注跳转发出
    public static final String F_CHILD_PLAT_INDEX = "f_child_plat_index"; // 如果是全部版块子版块选中关注，子版块的索引
    private String fid = null;


    private String forumName = null;
    /**
     * When true, back goes through backToMainTab instead of finish. For a VIEW link it is true
     * only when this activity is the task root.
     */
    private boolean goToMain = false;
    /**
     * Stays -1 until the first load with ext or a page selection sets it; onRefresh and loadData
     * both read it.
     */
    private int currentTab = -1; //当前选中的viewpager
    /**
     * True once a pull has happened while a tab is known. loadData then skips posting the feed and
     * refilling the filter popup.
     */
    private boolean refreshing = false;
    /**
     * Type filter from a VIEW link's typeid parameter. It is 0 when absent or unparsable, and it
     * is passed to the pager adapter and the data request. setCollectInfo writes the board name
     * into the title only when it is 0.
     */
    private int typeId = 0;

    @Override
    protected void initData(Bundle bundle) {
        // The layout must be set before binding so that the bound views exist.
        setContentView(R.layout.activity_forum_plate);
        ButterKnife.bind(this);
        // The guard avoids registering the same subscriber twice. The onEvent handlers below
        // receive events only after this.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        postDbId = this.getIntent().getLongExtra("post_in_db_id", -1);
        AppConfig.getInstance().setPostInDbId(postDbId);
        goToMain = this.getIntent().getBooleanExtra("isGoToMain", false);
        try {
            if (Intent.ACTION_VIEW.equals(this.getIntent().getAction())) {
                //通过VIEW跳转的界面

                Uri uri = this.getIntent().getData();
                // With no data URI, fid stays null and the empty view is shown below.
                if (uri != null) {
                    // A missing fid parameter leaves fid null, so the empty check below catches it.
                    this.fid = uri.getQueryParameter(FID);
                    String type = uri.getQueryParameter("typeid");
                    try {
                        if (!TextUtils.isEmpty(type)) {
                            // For example, typeid=12 gives typeId 12, while typeid=abc throws, the
                            // exception is printed, and typeId stays 0.
                            typeId = Integer.parseInt(type);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The name starts empty for links, so the title stays blank until
                    // setCollectInfo fills it from the load.
                    forumName = "";
                    // fid进来的一定要判断taskroot

                    if (this.isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } else {
                //内部跳转过来，不用判断是否taskroot
                this.fid = this.getIntent().getStringExtra(FID);
                // If the intent carries no extras, getExtras() returns null and the exception is
                // caught below; fid has already been read as null, so the empty view follows.
                this.forumName = this.getIntent().getExtras().getString(FNAME, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order matters: loadData uses forumDataRequest, contentAdapter, pagerAdapter and the
        // views that initView sets up.
        if (!StringUtils.isEmpty(fid)) {
            setSlidrCanBack();

            mLoadingView.showLoading();
            initView();
            bindListeners();
            loadData();
        } else {
            mLoadingView.showEmpty(false);
        }

        // The dialog and both popups are created even when fid is empty. loadData's result feeds
        // filterPopup and typePopup, and onPageSelected calls filterPopup, so they must exist
        // before any result or page change arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fromAllPlat = this.getIntent().getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
        childPlatIndex = this.getIntent().getIntExtra(F_CHILD_PLAT_INDEX, -1);


        //初始化类型
        initTypePopup();

        //初始化筛选
        initFilterPopup();
        // The filter popup starts on tab 0; onPageSelected moves it along with the pager.
        filterPopup.setCurrentTab(0);


    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls read it. The goToMain read below
        // depends on this.
        this.setIntent(intent);
        try {
            postDbId = intent.getLongExtra("post_in_db_id", -1);
            AppConfig.getInstance().setPostInDbId(postDbId);
            fromAllPlat = intent.getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
            childPlatIndex = intent.getIntExtra(F_CHILD_PLAT_INDEX, -1);
            this.fid = intent.getStringExtra(FID);
            goToMain = this.getIntent().getBooleanExtra("isGoToMain", false);
            this.forumName = intent.getExtras().getString(FNAME, "");

            // Cleared so that the next load for the new board posts its first page and refills the
            // filter popup.
            refreshing = false;
            if (StringUtils.isEmpty(fid)) {
                mLoadingView.showEmpty(false);
            } else {
                // Adapters, request objects and the share dialog are all rebuilt for the new board
                // before listeners are rebound and data is loaded.
                initView();

                mLoadingView.showLoading();
                bindListeners();
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        //下拉刷新的主题的颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The share dialog and both request objects are created per initView call, so they are
        // recreated for each new intent.
        shareHelper = new ShareDialog(mContext);

        forumDataRequest = new ForumApi2<>();
        favorRequest = new ForumApi2<>();
        toolbar.setContentInsetsAbsolute(0, 0);//清除toolbar的返回箭头默认的padding值

        tv_forum_name.setText(forumName + "");
        // The name stays disabled until a load finds types. A disabled view does not deliver click
        // events, so the type popup cannot open before then.
        tv_forum_name.setEnabled(false);
        // The filter icon stays hidden until a load returns a non-empty sort list.
        imv_filter.setVisibility(View.GONE);




        layoutManager = new VirtualLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        contentAdapter = new InfoFlowAdapter2(this, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(contentAdapter);


        // initView also runs for a new intent, so the existing pager children are removed before
        // the new adapter is set.
        viewpager.removeAllViews();

        pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), fid, sortNames, typeId);
        viewpager.setAdapter(pagerAdapter);


        tabLayout.setViewPager(viewpager);

        // Keeps up to two pages on each side of the selected one alive.
        viewpager.setOffscreenPageLimit(2);
    }


    /** The board's first page as last handed to the tabs, for a tab whose view came after it. */
    public ForumModules getFirstPage() {
        return firstPage;
    }

    /**
     * 请求版块头部数据、筛选、分类、分享以及关注状态
     */
    private void loadData() {
        // Each call re-requests the header and the feed's first page for fid and typeId. Success
        // goes through handleModuleData; failure shows the failed view, and clicking it calls this
        // method again.
        forumDataRequest.fetchThreadsByTab(1, typeId, fid, 0, 0, null,
                new BaseResultCallback() {

                    @Override
                    public void onSuccess(Object t) {
                        handleModuleData((ModuleDataEntity) t);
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
                    public void onError(Request call, Exception e, int id) {
                        super.onError(call, e, id);
                        mLoadingView.showFailed(id);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }

                    // Helper on the anonymous callback, called from onSuccess after the cast to
                    // ModuleDataEntity.
                    public void handleModuleData(ModuleDataEntity entity) {
                        super.onSuccess(entity);
                        try {

                            // The loading view is dismissed first, so it goes away even if a later
                            // step throws into the catch below.
                            mLoadingView.dismissLoadingView();
                            if (entity.getRet() == 0) {
                                if (entity.getData() != null) {
                                    // Clearing before setting replaces the header modules on a
                                    // refresh instead of appending to them.
                                    contentAdapter.clearItems();

                                    contentAdapter.setItems(entity.getData().getHead());
                                    ModuleDataEntity.DataEntity.ExtEntity ext = entity.getData().getExt();
                                    // Without ext, only the header is updated; the tab, feed,
                                    // filter, types, share and favorite state keep their old
                                    // values.
                                    if (ext != null) {
                                        //如果currentTab 没有加载过说明是通过路由/第一次加载进来，通过路由指定的类型为准
                                        //如果加载过，则以用户选择为准
                                        if (currentTab == -1) {
                                            // For example, a server tabid of 2 gives currentTab 1,
                                            // the second page. Once the user has picked a page,
                                            // that value is kept.
                                            currentTab = ext.getTabid() - 1;
                                        }
                                        viewpager.setCurrentItem(currentTab);

                                        if (!refreshing) {
                                            ForumModules forumModules = new ForumModules();
                                            forumModules.setPage(currentTab);
                                            forumModules.getItems().addAll(entity.getData().getFeed());
                                            // Stored before posting so a tab page created after
                                            // the post can still read it through getFirstPage.
                                            firstPage = forumModules;
                                            MyApplication.getBus().post(forumModules);
                                        }

                                        forumInfo = ext.getForum();
                                        if (forumInfo != null) {
                                            filterList = forumInfo.getSort();
                                            if (filterList != null && filterList.size() > 0) {
                                                imv_filter.setVisibility(View.VISIBLE);
                                                if (!refreshing) {
                                                    // On a refresh only the icon visibility is updated,
                                                    // so the popup keeps its existing data and
                                                    // selection.
                                                    filterPopup.setFilterData(filterList);
                                                }
                                            } else {
                                                imv_filter.setVisibility(View.GONE);
                                            }


                                            //当前显示的分类
                                            themeType = forumInfo.getType();
                                            if (themeType != null) {
                                                List<ThemeTypeEntity.TypesBean> types = themeType.getTypes();
                                                if (types != null && types.size() > 0) {

                                                    //处理路由上的typeid
                                                    if (typeId > 0) {
                                                        // For example, with typeId 5 and server types [3,
                                                        // 5], type 5 is marked selected and its name becomes
                                                        // the title, and the list becomes [0, 3, 5]. With
                                                        // typeId 7, nothing matches, so the new typeid 0
                                                        // entry is selected and the board name is shown.
                                                        boolean find = false;
                                                        //跳过全部，查询
                                                        for (ThemeTypeEntity.TypesBean typesBean : types) {
                                                            if (typesBean.getTypeid() == typeId) {
                                                                typesBean.setSelect(true);
                                                                tv_forum_name.setText(typesBean.getTypename() + "");
                                                                find = true;
                                                                break;
                                                            }
                                                        }
                                                        //前端自己添加一个“全部”实体，选中状态在此确认
                                                        ThemeTypeEntity.TypesBean first = new ThemeTypeEntity.TypesBean();
                                                        first.setTypeid(0);
                                                        first.setTypename("全部");
                                                        first.setSelect(!find);
                                                        types.add(0, first);

                                                        if (!find) {
                                                            tv_forum_name.setText(ext.getForum().getName() + "");
                                                        }

                                                    } else {
                                                        //处理正常分类
                                                        ThemeTypeEntity.TypesBean first = new ThemeTypeEntity.TypesBean();
                                                        first.setTypeid(0);
                                                        first.setTypename("全部");
                                                        first.setSelect(true);
                                                        types.add(0, first);
                                                    }


                                                    // The contents are replaced rather than the
                                                    // reference, because typePopup already holds this
                                                    // list through setData.
                                                    typeList.clear();
                                                    typeList.addAll(types);
                                                    iv_forward.setVisibility(View.VISIBLE);
                                                    tv_forum_name.setEnabled(true);
                                                    typePopup.setData(typeList);

                                                } else {
                                                    //类型的tag隐藏掉，名称也不可以点击
                                                    iv_forward.setVisibility(View.GONE);
                                                    tv_forum_name.setEnabled(false);
                                                }
                                            }

                                            // Read on every load with board info; the publish
                                            // click uses it to choose the next screen.
                                            isSort = forumInfo.getIs_sort();


                                        }

                                        shareInfo = ext.getShare();
                                        // Runs for every load with ext. It also rebinds the
                                        // favorite click listener to this load's forum object.
                                        setCollectInfo(ext.getForum());

                                    }

                                }
                            } else {//其他错误码
                                // A non-zero ret goes to the failed view with that code, and
                                // nothing else on screen changes.
                                mLoadingView.showFailed(entity.getRet());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void bindListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // When the access check returns false, the click does nothing further.
                    if (!ScreenUtil.checkAccess(mContext, 1)) return;
                    if (isSort == 1) {
                        //选择分类
                        Intent intent = new Intent(mContext, SelectTypeActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", fid + "");
                        mContext.startActivity(intent);
                    } else {
                        //不用选择分类，直接跳转到发帖界面
                        //第一步去除全部分类的对象
                        if (themeType != null) {
                            List<ThemeTypeEntity.TypesBean> types = themeType.getTypes();
                            if (types != null && types.size() > 0) {
                                ThemeTypeEntity.TypesBean s = null;
                                for (int i = 0; i < types.size(); i++) {
                                    ThemeTypeEntity.TypesBean type = types.get(i);
                                    if (type.getTypeid() == 0) {
                                        s = type;
                                        break;
                                    }
                                }
                                if (s != null) {
                                    types.remove(s);
                                }
                            }
                        }
                        Intent intent = new Intent(mContext, ForumPublishActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", fid + "");
                        intent.putExtra("ftheme", themeType);
                        intent.putExtra("f_is_sort", isSort);
                        mContext.startActivity(intent);
                    }

                } else {
                    //未登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // A double tap on the toolbar scrolls only the currently selected page to the top.
        rl_toolbar.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View v) {
                pagerAdapter.scrollToTop(viewpager.getCurrentItem());
            }
        });
        // ScrollableLayout asks this delegate whether the inner content can still scroll. Without
        // an adapter, or on any exception, the answer is false.
        scrollable_layout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                try {
                    if (pagerAdapter != null) {
                        return pagerAdapter.canScrollVertically(viewpager.getCurrentItem());
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        //刷新
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a pull, later loads skip posting the feed and re-filling the filter (until
                // onNewIntent); a pull before the first page came (currentTab -1) is a first load.
                refreshing = currentTab != -1;
                loadData();
                // The current tab index is posted so listeners on the bus can react to the
                // refresh. Nothing here stops the spinner; only the ForumBuffer handler does.
                ForumIndex forumIndex = new ForumIndex();
                forumIndex.setValue(currentTab);
                MyApplication.getBus().post(forumIndex);
            }
        });

        //切换 viewpager
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 2 never shows the filter icon. The other pages show it only when filterList
                // is non-empty, and the popup is told which tab is active.
                if (position == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    if (filterList != null && filterList.size() > 0) {
                        imv_filter.setVisibility(View.VISIBLE);
                    }
                    filterPopup.setCurrentTab(position);
                }
                // Stored so the next loadData keeps the user's page instead of the server's tabid.
                currentTab = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //分享
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a load has supplied share info.
                shareForum();
            }
        });

    }

    private void initTypePopup() {
        typeList = new ArrayList<>();
        typePopup = new ForumSelectPopupWindow(this);
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and the arrow open the same popup anchored at the name, and the
                // isShowing check stops a second show while it is open.
                if (!typePopup.isShowing()) {
                    typePopup.showAt(tv_forum_name);
                }
            }
        });

        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typePopup.isShowing()) {
                    typePopup.showAt(tv_forum_name);
                }
            }
        });


    }

    private void initFilterPopup() {

        filterPopup = new FilterPopupWindow(this);
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap tints the icon with the main color, opens the popup under the
                // toolbar and shows the mask. A second tap resets the icon and closes the popup.
                if (!filterSelected) {
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                            R.mipmap.ic_filtrer_select), ContextCompat.getColor(mContext, R.color.color_main)));
                    filterSelected = true;
                    filterPopup.showAt(toolbar);
                    aml_layout.showMask();
                } else {
                    filterSelected = false;
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                            R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
                    if (filterPopup != null) {
                        filterPopup.close();
                    }
                }
                // showMask runs only when opening. When closing, the dismiss listener hides it.
            }
        });
        // Runs however the popup is dismissed, so the mask, the flag and the icon tint return to
        // their closed state even when the icon was not tapped.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aml_layout.hideMask();
                filterSelected = false;
                imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                        R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
            }
        });

    }

    private void shareForum() {

        // shareInfo is null until a load with ext sets it. The two number arguments are passed
        // through unchanged to the share dialog.
        if (shareInfo != null) {
            shareHelper.showDialog(fid, shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDesc(), shareInfo.getImage(), 6, 1, shareInfo.getDirect());
        }

    }

    public void setCollectInfo(InfoFlowForumExtEntity forum) {
        // When typeId is non-zero, loadData's type handling has already set the title, so it is
        // not overwritten here.
        if (typeId == 0) {
            tv_forum_name.setText(forum.getName());
        }
        forumName = forum.getName() + "";
        // An isfavor of 0 shows the grey unselected icon; any other value shows the selected icon
        // in the like tint.
        if (forum.getIsfavor() == 0) {
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                    R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
        } else {
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                    R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
        }

        // The listener reads forum.getIsfavor() at click time. requestFavor updates that field on
        // success, so repeated taps alternate between favoriting and unfavoriting.
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    int state;//收藏状态  1收藏，0取消收藏
                    // For example, isfavor 0 gives state 1, a favorite request, while isfavor 1
                    // gives state 0, an unfavorite request.
                    if (forum.getIsfavor() == 0) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                    if (state == 1) {
                        progressDialog.setMessage("正在收藏...");
                    } else {
                        progressDialog.setMessage("正在取消收藏...");
                    }

                    requestFavor(forum, state);
                } else {
                    //未登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

    }

    private void requestFavor(final InfoFlowForumExtEntity forum, final int state) {

        // The board id is sent as a string with the target state, 1 to favorite and 0 to
        // unfavorite.
        favorRequest.setForumCollect(forum.getFid() + "", state, new BaseResultCallback() {

            @Override
            public void onSuccess(Object t) {
                handleFavorResult((SimpleReplyEntity) t);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The button stays disabled and the dialog stays up from onBefore to onAfter,
                // which blocks more taps while a request is running.
                imv_collect.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                imv_collect.setEnabled(true);
                progressDialog.dismiss();
            }

            public void handleFavorResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // Only ret 0 changes anything. Otherwise the icon, isfavor and the bus stay as
                // they were, and no toast is shown.
                if (entity.getRet() == 0) {
                    String toast;
                    if (state == 0) {
                        toast = "取消收藏成功";
                        forum.setIsfavor(0);

                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                                R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
                    } else {
                        toast = "收藏成功";
                        forum.setIsfavor(1);

                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext,
                                R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                    }
                    // This local int id shadows the fid field; it comes from the forum object the
                    // listener was bound to.
                    int fid = forum.getFid();
                    String title = forum.getName();
                    String content = forum.getLogo();

                    ItemState itemState = new ItemState();
                    // Position carries the new state, checked carries whether the screen was
                    // opened from the all-boards list, and id, title and content carry the board's
                    // id, name and logo.
                    itemState.setPosition(state);
                    itemState.setChecked(fromAllPlat);

                    itemState.setId(fid);
                    itemState.setTitle(title);
                    itemState.setContent(content);
                    if (fromAllPlat) {
                        itemState.setCount(childPlatIndex);
                    }

                    // The application's followed-board record is updated before the event is
                    // posted, so subscribers see the new state.
                    MyApplication.getInstance().followForumPlate(fid + "", state);

                    MyApplication.getBus().post(itemState);

                    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void onEvent(ForumSelection selection) {
        // Position 0 calls hide() on the publish button and position 1 calls show(), and any other
        // position is ignored.
        if (selection.getSelectedPosition() == 0) {
            if (iv_publish != null) {
                iv_publish.hide();
            }

        } else if (selection.getSelectedPosition() == 1) {
            if (iv_publish != null) {
                iv_publish.show();
            }

        }
    }

    /**
     * 选择了不同的分类，刷新
     */
    public void onEvent(ForumScore score) {
        // The popup is closed first. The entry whose typeid equals the event score is then marked
        // selected and every other entry is unselected. Score 0 shows the board name; any other
        // match shows that type's name. If nothing matches, every entry ends up unselected and the
        // title is left as it was, and any exception is ignored.
        typePopup.close();
        //数据同步
        try {
            for (int i = 0; i < typeList.size(); i++) {
                ThemeTypeEntity.TypesBean t = typeList.get(i);
                if (t.getTypeid() == score.getScore()) {
                    t.setSelect(true);
                    if (t.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(t.getTypename());
                    }
                } else {
                    t.setSelect(false);
                }
            }
        } catch (Exception e) {
        }
    }

    public void onEvent(ForumBuffer b) {
        // Stops the pull-to-refresh spinner; no other code here turns it off.
        srf_refresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // This is set for internal intents by isGoToMain, and for VIEW links when this activity
        // was the task root.
        if (goToMain) {
            //如果是路由过来，那么返回的时候判断是否要自己回到主界面
            this.backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, the onEvent handlers no longer receive bus events for this
        // destroyed screen.
        MyApplication.getBus().unregister(this);
        // The forum tag in AppConfig is reset when the screen goes away.
        AppConfig.getInstance().setForumTag("");
        // The filter popup is closed and the reference dropped; the null check covers the case
        // where initFilterPopup never ran.
        if (filterPopup != null) {
            filterPopup.close();
            filterPopup = null;
        }
    }
}
