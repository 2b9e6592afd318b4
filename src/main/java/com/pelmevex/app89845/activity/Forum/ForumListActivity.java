/*
 * Shows one forum's posts in three tabs ("最新回复", "最新发布", "精华热帖"), each a fragment in a ViewPager,
 * under a header with the forum icon, name, follower count and a favorite toggle. The forum id
 * comes from the FID extra or, for a VIEW intent, from the FID query parameter of the uri; with no
 * id the empty view is shown and no pager is built. Events on the app bus drive the rest: theme
 * types fill the type-select popup, a chosen type updates the title, and other events switch tabs
 * or show and hide the publish button. The activity registers on the bus in initData and
 * unregisters in onDestroy. A favorite toggle goes through ForumApi2, then updates the icon and
 * the local follow list and posts an ItemState event.
 */
package com.pelmevex.app89845.activity.Forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.ItemState;
import com.pelmevex.app89845.event.forum.ForumCounter;
import com.pelmevex.app89845.event.forum.ForumPost;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.event.forum.ForumSelection;
import com.pelmevex.app89845.event.forum.ForumThemeHolder;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.IndicatorUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.AlphaMaskLayout;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.FilterPopupWindow;
import com.pelmevex.app89845.wedgit.ForumSelectPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发帖列表页
 */

public class ForumListActivity extends BaseActivity {
    /**
     * Key used for the intent extra, the VIEW uri query parameter and each fragment's argument
     * bundle.
     */
    public static final String FID = "fid";
    public static final String FNAME = "FNAME";
    /**
     * Passed to IndicatorUtils as both the left and right padding of the tab indicator.
     */
    private static int indicatorPadding = 26;
    public static final String F_FROM_SOURCE_BY_ALLPLAT = "from_source_by_allplat";
    public static final String F_CHILD_PLAT_INDEX = "f_child_plat_index";
    public static final String F_DEFAULT_ORDER="f_default_order";
    public static final int TRYAGAIN = 0X001;
    /**
     * These view fields are filled by ButterKnife.bind in initData and are null before that call.
     */
    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.imv_filter)
    ImageView imv_filter;
    @BindView(R.id.imv_collect)
    ImageView imv_collect;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_toolbar)
    DoubleTapRelativeLayout rl_toolbar;
    @BindView(R.id.ll_head_forum)
    LinearLayout ll_head_forum;
    @BindView(R.id.sdv_forum_icon)
    SimpleDraweeView sdv_forum_icon;
    @BindView(R.id.tv_forum_head_name)
    TextView tv_forum_head_name;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.btn_collect_plat)
    ImageButton btn_collect_plat;
    @BindView(R.id.iv_publish)
    FloatingActionButton iv_publish;
    @BindView(R.id.aml_layout)
    AlphaMaskLayout aml_layout;
    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    /**
     * Created in initForumSelectPopup and given the shared themeTypes list once theme types
     * arrive.
     */
    private ForumSelectPopupWindow forumSelectPopup;
    private ForumPagerAdapter pagerAdapter;
    /**
     * Copied into the ItemState event after a favorite toggle; childPlatIndex is -1 when the extra
     * is absent and is only sent when fromAllPlat is true.
     */
    private boolean fromAllPlat = false;
    private int childPlatIndex = -1;
    /**
     * Its length sets both the page count and the size of the adapter's fragmentList.
     */
    private String[] tabTitles = new String[]{"最新回复", "最新发布", "精华热帖"};
    private String forumId = null;
    private String forumName = null;
    private boolean enterAfterPublish = false;//判断用户是否从发布页进入此页面
    /**
     * When true, back calls backToMainTab instead of finish. For VIEW intents it is set to
     * isTaskRoot().
     */
    private boolean goToMain = false;
    /**
     * Built in initViewPager, so a favorite toggle only works after a forum id was found.
     */
    private ForumApi2<com.pelmevex.app89845.entity.SimpleReplyEntity> favorRequest;
    private ProgressDialog progressDialog;
    /**
     * One list instance is shared: ForumThemeHolder events refill it, ForumScore events flip its
     * select flags, and the same instance is handed to forumSelectPopup.
     */
    private List<ThemeTypeEntity.TypesBean> themeTypes;
    private FilterPopupWindow filterPopup;
    /**
     * Tracks the filter toggle; the dismiss listener also resets it, so dismissals from any cause
     * keep it in step.
     */
    private boolean filterShowing;
    private ThemeTypeEntity themeEntity;
    /**
     * A value of 1 sends the publish button to SelectTypeActivity; any other value, including the
     * default 0, opens ForumPublishActivity directly.
     */
    private int sortType;
    private List<ForumListActivityEntity.DataEntity.SortEntity> sortList;
    /**
     * Last selected pager position, mirrored into filterPopup.
     */
    private int currentPage;

    @Override
    protected void preCreateSetup() {

    }

    /**
     * Reuses this instance for a newly delivered forum: it re-reads the extras and rebuilds the
     * pager and listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls read the new one, including the
        // upload_entity_id read by the adapter's getItem.
        setIntent(intent);
        // If getExtras() is null the call on the last line throws and is caught; the fields read
        // before it keep their new values and forumName keeps its old one.
        try {
            enterAfterPublish = intent.getBooleanExtra("enter_after_publish_forum", false);
            fromAllPlat = intent.getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
            childPlatIndex = intent.getIntExtra(F_CHILD_PLAT_INDEX, -1);
            forumId = intent.getStringExtra(FID);
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            forumName = intent.getExtras().getString(FNAME, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean quick = goToMain;
        if (!StringUtils.isEmpty(forumId)) {
            LogUtils.logError("ForumListActivity", "onNewIntent===>fid: " + forumId + " ; fname: " + forumName);
            // A fresh adapter is built by initViewPager, so fragments of the previous forum are
            // not reused.
            pagerAdapter = null;
            initViewPager();
            initListeners();
            return;
        }

        mLoadingView.showEmpty(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field is touched below.
        setContentView(R.layout.activity_forumlist);
        ButterKnife.bind(this);
        // The check keeps the activity from registering twice on the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        //是否从发帖页打开
        enterAfterPublish = getIntent().getBooleanExtra("enter_after_publish_forum", false);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        LogUtils.logError("forumListActivity init", "enterAfterPublishForum: " + enterAfterPublish);
        try {
            // In the uri branch the name starts empty; setHeadInfo later replaces it with the
            // server name.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {

                    // A missing query parameter leaves forumId null, which the isEmpty check
                    // below catches.
                    forumId = uri.getQueryParameter(FID);
                    forumName = "";
                    goToMain = isTaskRoot();

                }
            } else {
                // getExtras() returns null when there are no extras; the call then throws and is
                // caught, leaving forumName null.
                forumId = getIntent().getStringExtra(FID);
                forumName = getIntent().getExtras().getString(FNAME, "");
                LogUtils.logError("ForumListActivity", "fid: " + forumId+";fname"+forumName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty id builds the pager; otherwise the loading view switches to its empty
        // state.
        if (!StringUtils.isEmpty(forumId)) {
            setSlidrCanBack();
            initViewPager();
            initListeners();
        } else {
            mLoadingView.showEmpty(false);
        }
        // Shared by every favorite toggle. Its message is set before each toggleFavor call, and it
        // is shown and dismissed by that request's callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //从全部平台的页面进入该页面
        fromAllPlat = getIntent().getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
        childPlatIndex = getIntent().getIntExtra(F_CHILD_PLAT_INDEX, -1);
        // filterPopup is created inside initFilterPopup, so that call must come before setCurrentPage
        // below or it throws.
        initForumSelectPopup();
        initFilterPopup();
        filterPopup.setCurrentPage(currentPage);
        // Hides the filter on the hot tab (position 2). On tabs 0 and 1 it shows the filter only
        // when sortList has entries and tells filterPopup the page. For example, moving from tab 2
        // to tab 0 with a non-empty sortList shows the filter and sets the popup's page to 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    if (sortList != null && sortList.size() > 0)
                        imv_filter.setVisibility(View.VISIBLE);
                    filterPopup.setCurrentPage(position);

                }
                // Recorded for every position, including 2, even though filterPopup is not told
                // about position 2.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This only creates the theme-type list and popup and wires the title and
     * arrow to open it. Both are anchored to tv_forum_name.
     */
    private void initForumSelectPopup() {
        // Must exist before any ForumThemeHolder or ForumScore event arrives, since both handlers
        // use this list.
        themeTypes = new ArrayList<>();
        forumSelectPopup = new ForumSelectPopupWindow(this);
        // Clicks only reach this listener while the title is enabled: initViewPager disables it,
        // and ForumThemeHolder enables it when types exist.
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The isShowing check stops a second show while the popup is already open; both
                // triggers anchor it to the title.
                if (!forumSelectPopup.isShowing()) {
                    forumSelectPopup.showPopup(tv_forum_name);
                }
            }
        });
        // The arrow is made visible only when theme types exist, so this path opens the same popup
        // from the arrow.
        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumSelectPopup.isShowing()) {
                    forumSelectPopup.showPopup(tv_forum_name);
                }
            }
        });
    }

    /**
     * This only creates the sort filter popup and its toggle button.
     */
    private void initFilterPopup() {
        filterPopup = new FilterPopupWindow(this);

        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing resets the icon to the normal tint and dismisses the popup; opening
                // tints it with the main color and shows the popup under the toolbar.
                if (filterShowing) {
                    filterShowing = false;
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
                    if (filterPopup != null)
                        filterPopup.dismissPopup();
                } else {
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_select), ContextCompat.getColor(mContext, R.color.color_main)));
                    filterShowing = true;
                    filterPopup.showPopup(toolbar);
                    aml_layout.showMask();
                }
                // The mask is shown only when opening. Closing relies on the dismiss listener to
                // hide it again.
            }
        });
        // Runs on every dismissal, including ones not started by the button, so the mask, flag and
        // icon always return to the closed state.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aml_layout.hideMask();
                filterShowing = false;
                imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(mContext, R.color.color_666666)));
            }
        });
    }

    /**
     * Runs from both initData and onNewIntent, each time creating a new request object and a new
     * adapter. The title is disabled and the filter hidden until later events or page changes turn
     * them on.
     */
    private void initViewPager() {
        favorRequest = new ForumApi2<>();
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_name.setText("" + forumName);
        tv_forum_name.setEnabled(false);
        imv_filter.setVisibility(View.GONE);
        pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selected and unselected tab text share one color here; a ForumCounter event later gives
        // the selected tab its own color.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_666666));
        // A limit of 2 with 3 pages keeps every page alive: from any position, the other two are
        // within two pages.
        viewPager.setOffscreenPageLimit(2);
        IndicatorUtils.setIndicator(this, tabLayout, indicatorPadding, indicatorPadding);
    }

    /**
     * Wires the back area, the publish button and the toolbar double-tap.
     */
    private void initListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to LoginActivity. A logged-in user stops silently when the
                // permission check with code 1 fails.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ScreenUtil.checkPermission(mContext, 1)) {
                        return;
                    }
                    if (sortType == 1) { //是否需要分类
                        Intent intent = new Intent(mContext, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ForumPublishActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        // Passes themeEntity and sortType so the publish page knows the theme
                        // types and whether a type is required.
                        intent.putExtra("ftheme", themeEntity);
                        intent.putExtra("f_is_sort", sortType);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        rl_toolbar.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View view) {
                // A double tap on the toolbar scrolls the visible tab's list to the top through
                // the adapter.
                pagerAdapter.refreshFragment(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * 设置版块头部信息
     */
    public void setHeadInfo(final ForumListActivityEntity.DataEntity.ForumEntity forum) {

        // Loads the forum logo resized to 50 by 50.
        ImageUtils2.loadResizedImage(sdv_forum_icon,
                "" + forum.getLogo(), 50, 50);

        tv_forum_head_name.setText("" + forum.getName());
        // The toolbar title follows the server name. After a uri entry forumName is "", so any
        // non-empty name replaces it.
        if (!forumName.equals("" + forum.getName())) {
            tv_forum_name.setText("" + forum.getName());
            forumName = "" + forum.getName();
        }
        // The follower count is appended after the localized title string.
        tv_follow_num.setText(mContext.getString(R.string.plat_collect_title) + forum.getFavors());

        if (forum.getIsfavor() == 0) {
            // An isfavor of 0 shows the unselected icon; any other value shows the selected one.
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
        } else {
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
        }

        // The target state is read from the captured forum at click time, so it always flips the
        // current state: 0 becomes 1, anything else becomes 0.
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    int favor = 0;
                    if (forum.getIsfavor() == 0) {
                        favor = 1;
                    } else {
                        favor = 0;
                    }
                    if (favor == 1) {
                        progressDialog.setMessage("正在收藏...");
                    } else {
                        progressDialog.setMessage("正在取消收藏...");
                    }
                    toggleFavor(forum, favor);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        ll_head_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForumDetailActivity.class);
                intent.putExtra("fid", "" + forum.getFid());
                intent.putExtra("title", "" + forum.getName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sends the favorite change for the forum. onBefore disables the button and shows the dialog,
     * and onAfter re-enables it and dismisses the dialog, so repeat taps are blocked while the
     * request runs.
     */
    private void toggleFavor(final ForumListActivityEntity.DataEntity.ForumEntity forum, final int favor) {
        favorRequest.setForumCollect("" + forum.getFid(), favor, new BaseResultCallback<com.pelmevex.app89845.entity.SimpleReplyEntity>() {

            public void onSuccess(com.pelmevex.app89845.entity.SimpleReplyEntity t) {
                super.onSuccess(t);
                // Only ret 0 counts as success; any other value leaves the flag, icon and follow
                // list unchanged and shows no toast.
                if (t.getRet() == 0) {
                    String message = "";
                    if (favor == 0) {
                        message = "取消收藏成功";
                        forum.setIsfavor(0);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(mContext, R.color.color_666666)));
                    } else {
                        message = "收藏成功";
                        forum.setIsfavor(1);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(mContext, R.color.color_pai_zan_tint)));
                    }
                    int id = forum.getFid();
                    String title = forum.getName();
                    String content = forum.getLogo();
                    // The event carries the new state in position, fromAllPlat in checked, and the
                    // forum's id, name and logo; count is set only for the all-platform entry.
                    ItemState event = new ItemState();
                    event.setPosition(favor);
                    event.setChecked(fromAllPlat);
                    event.setId(id);
                    event.setTitle(title);
                    event.setContent(content);
                    if (fromAllPlat) {
                        event.setCount(childPlatIndex);
                    }
                    MyApplication.getInstance().followForumPlate(id + "", favor);//本地同步关注版块
                    MyApplication.getBus().post(event);
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            public void onBefore(Request request) {
                super.onBefore(request);
                imv_collect.setEnabled(false);
                progressDialog.show();
            }

            public void onAfter() {
                super.onAfter();
                imv_collect.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }

    public void onEvent(ForumSelection forumSelection) {
        // Selection 0 calls hide() and selection 1 calls show() on the publish button. Other positions
        // leave it untouched.
        if (forumSelection.getSelectedPosition() == 0) {
            if (iv_publish != null)
                iv_publish.hide();
        } else if (forumSelection.getSelectedPosition() == 1) {
            if (iv_publish != null)
                iv_publish.show();
        }
    }

    /**
     * Gives the selected tab the color_two_tab color. Index 0 or 1 switches to that tab; any other
     * index only changes the colors.
     */
    public void onEvent(ForumCounter forumCounter) {
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_two_tab));
        if (forumCounter.getIndex() == 0) {
            viewPager.setCurrentItem(0);
        } else if (forumCounter.getIndex() == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    public void onEvent(ForumPost forumCounter) {

    }

    /**
     * Prepends a selected "全部" entry with typeid 0 to the event's own list, then copies it into
     * themeTypes. For example, server types A(3) and B(5) become 全部(0), A(3), B(5). A null or
     * empty list hides the arrow and disables the title, leaving themeTypes as it was.
     */
    public void onEvent(ForumThemeHolder forumThemeHolder) {
        List<ThemeTypeEntity.TypesBean> types = forumThemeHolder.getThemeType().getTypes();
        if (types != null && types.size() > 0) {
            ThemeTypeEntity.TypesBean t = new ThemeTypeEntity.TypesBean();
            t.setTypeid(0);
            t.setTypename("全部");
            t.setSelect(true);
            types.add(0, t);
            themeTypes.clear();
            themeTypes.addAll(types);
            iv_forward.setVisibility(View.VISIBLE);
            tv_forum_name.setEnabled(true);
            forumSelectPopup.setTypes(themeTypes);
        } else {
            iv_forward.setVisibility(View.GONE);
            tv_forum_name.setEnabled(false);
        }
    }

    /**
     * Closes the popup and marks the type whose typeid equals the score as selected, clearing all
     * the others. Typeid 0 restores the forum name as the title, and any other match shows the
     * type name. With no match, every entry is cleared and the title stays the same.
     */
    public void onEvent(ForumScore forumScore) {
        //点击popup
        forumSelectPopup.dismissPopup();
        try {
            for (int i = 0; i < themeTypes.size(); i++) {
                ThemeTypeEntity.TypesBean typesBean = themeTypes.get(i);
                if (typesBean.getTypeid() == forumScore.getScore()) {
                    typesBean.setSelect(true);
                    if (typesBean.getTypeid() == 0){
                        tv_forum_name.setText(forumName);
                    }else {
                        tv_forum_name.setText(typesBean.getTypename());
                    }
                } else {
                    typesBean.setSelect(false);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus to match the registration in initData; the filter popup is also
        // dismissed so it does not outlive the window.
        MyApplication.getBus().unregister(this);
        if (filterPopup != null) {
            filterPopup.dismissPopup();
            filterPopup = null;
        }
    }

    /**
     * Builds the three tab fragments and records which fragment is live for each position in
     * fragmentList, which refreshFragment uses.
     */
    private class ForumPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private ForumListLatestReplyFragment latestReplyFragment;
        private ForumListLatestPublishFragment latestPublishFragment;
        private ForumListHotFragment hotFragment;
        /**
         * Starts as three null slots, so set(0..2) works before any page is created.
         */
        private List<Fragment> fragmentList = new ArrayList<>(Arrays.asList(new Fragment[tabTitles.length]));

        public ForumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a fresh bundle with the forum id, the after-publish flag and
            // upload_entity_id, which is -1 when the current intent lacks it.
            Bundle arguments = new Bundle();
            arguments.putString(FID, forumId);
            arguments.putBoolean("enter_after_publish_forum", enterAfterPublish);
            arguments.putLong("upload_entity_id", ForumListActivity.this.getIntent().getLongExtra("upload_entity_id", -1L));
            switch (i) {
                case 0:
                    if (latestReplyFragment == null) {
                        latestReplyFragment = new ForumListLatestReplyFragment();
                    }
                    latestReplyFragment.setArguments(arguments);
                    // set(index, …) replaces the entry for that position, so repeated or
                    // out-of-order calls keep one fragment per tab.
                    fragmentList.set(0, latestReplyFragment);
                    return latestReplyFragment;
                case 1:
                    if (latestPublishFragment == null) {
                        latestPublishFragment = new ForumListLatestPublishFragment();
                    }
                    latestPublishFragment.setArguments(arguments);
                    fragmentList.set(1, latestPublishFragment);
                    return latestPublishFragment;
                case 2:
                    if (hotFragment == null) {
                        hotFragment = new ForumListHotFragment();
                    }
                    hotFragment.setArguments(arguments);
                    fragmentList.set(2, hotFragment);
                    return hotFragment;
                default:
                    // Unreachable while getCount returns 3.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment it restored from saved state instead of
            // calling getItem. Recording whatever it returns keeps fragmentList pointing at the
            // fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Each position's slot is cast to that tab's fragment class before scrollToTop is called;
         * an out-of-range item does nothing.
         */
        public void refreshFragment(int currentItem) {
            switch (currentItem) {
                case 0:
                    ((ForumListLatestReplyFragment) fragmentList.get(0)).scrollToTop();
                    break;
                case 1:
                    ((ForumListLatestPublishFragment) fragmentList.get(1)).scrollToTop();
                    break;
                case 2:
                    ((ForumListHotFragment) fragmentList.get(2)).scrollToTop();
                    break;
            }
        }
    }
}
