/*
 * Runs the home screen: a toolbar with a title, avatar, search and weather icons, and a tab strip
 * over a pager of column fragments. initData registers on the app bus, wires the views, then
 * fetches the column list. The server reply is filtered and merged with the columns stored through
 * DraftService, then turned into pages through columnList and fragmentCache, which the pager
 * adapter and the channel popup share. The cross button opens and closes the channel panel, and
 * the popup reports edits back as ColumnState events that rebuild the pages and close the panel.
 * Other bus events refresh the avatar, the edit-button label and the weather icon.
 */
package com.pelmevex.app89845.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.activity.Forum.ForumSearchActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.activity.weather.SearchCityActivity;
import com.pelmevex.app89845.activity.weather.WeatherDetailActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.event.ProfileInfo;
import com.pelmevex.app89845.event.StringPair;
import com.pelmevex.app89845.entity.BaseResponseEntity;
import com.pelmevex.app89845.entity.weather.HomeWeatherEntity;
import com.pelmevex.app89845.fragment.home.HomeForumHotFragment;
import com.pelmevex.app89845.event.TextHolder;
import com.pelmevex.app89845.event.EditStateEvent;
import com.pelmevex.app89845.event.ColumnState;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.entity.column.HomeColumnsEntity;
import com.pelmevex.app89845.fragment.adapter.ColumnPagerAdapter;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.ColumnFragmentFactory;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.pelmevex.app89845.wedgit.popup.ColumnPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

public class HomeFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener,CrossAnimationButton.OnStateChangeListener{

    /**
     * Mirrors the last EditStateEvent: it turns true on a "FINISH" action and false on any other.
     * The edit button never sets it directly; it posts the opposite action and waits for the bus
     * round-trip.
     */
    private boolean isEditing=false;
    private ColumnPagerAdapter pagerAdapter;
    private FeedApi<HomeColumnsEntity> columnLoader;
    /**
     * Latest grouped column data (topped, recommend, others). It starts as an empty entity, is
     * replaced only through setColumnsData, and is handed to the popup as the same object.
     */
    private HomeColumnsEntity columnsData=new HomeColumnsEntity();
    /**
     * Ordered columns behind the pager tabs. addColumnPages puts topped columns in front and
     * recommended ones after them, and createDefaultColumns adds its single default column here as
     * a side effect.
     */
    private List<ColumnEditEntity> columnList=new ArrayList<>();
    /**
     * Column fragments keyed by col_id. buildFragments fills it, the ColumnState handler prunes
     * it, and the weather reply walks it to find weather cards.
     */
    private SparseArray<Fragment> fragmentCache=new SparseArray<>();
    /**
     * City for the weather icon, taken from ProfileInfo content. When it is empty, a weather tap
     * opens the city search instead of the detail page.
     */
    private String cityName;
    private ColumnPopupWindow channelPopup;
    /**
     * True between onOpen and onClose. Most click handlers check it first, so that any tap on the
     * toolbar closes an open panel instead of doing its own action.
     */
    private boolean channelOpen;
    /**
     * How the panel was last closed: the tag of a ColumnState event, or "click_close" filled in by
     * onClose. onOpen resets it to null.
     */
    private String lastClickSource;
    @BindView(R.id.viewpager)
    NoHScrollFixedViewPager viewPager;
    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdv_icon;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_hometitle)
    DoubleTapTextView tv_hometitle;
    @BindView(R.id.imv_search)
    SimpleDraweeView imv_search;
    @BindView(R.id.imv_title)
    DoubleTapSimpleDraweeView imv_title;
    @BindView(R.id.toolbar)
    Toolbar tool_bar;
    @BindView(R.id.tv_type)
    TextView tv_recommend;
    @BindView(R.id.rl_tab) RelativeLayout rlTab;
    @BindView(R.id.rl_tab_right) FrameLayout rlTabRight;
    @BindView(R.id.cb) CrossAnimationButton crossButton;
    @BindView(R.id.rl_channel) RelativeLayout rl_channel;
    @BindView(R.id.btn_edit) Button btn_edit;
    @BindView(R.id.imv_weather) SimpleDraweeView imv_weather;

    /**
     * args may carry "top_tab_name", which becomes the text title when this fragment is not the
     * home tab.
     */
    public static HomeFragment newInstance(Bundle args){
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_home;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Order matters: initViewsInner creates pagerAdapter and sets up the retry view before
     * refreshColumns can show pages or errors.
     */
    @Override
    protected void initData() {
        MyApplication.getBus().register(this);
        columnLoader = new FeedApi<>();
        initViewsInner();
        updateIcon();
        refreshColumns();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewsInner() {
        // The search icon is shown or hidden once, from the app config flag read at setup.
        if(AppConfig.getInstance().isShowSearch()==true)
        {
            imv_search.setVisibility(View.VISIBLE);
        }else{
            imv_search.setVisibility(View.GONE);
        }
        // rlTabRight stays disabled here; this class never enables it.
        rlTabRight.setEnabled(false);

        tool_bar.setTitle("");
        tool_bar.setContentInsetsAbsolute(0, 0);

        // On the home tab, a string-resource flag chooses between an image title and the app name
        // as text. Other tabs always use the text title.
        if(isHomeTab()) {
            if (ScreenUtil.isStringTrue(R.string.has_home_imagetitle)) {
                tv_hometitle.setVisibility(View.GONE);
                imv_title.setVisibility(View.VISIBLE);
                imv_title.setImageURI(Uri.parse("res://"+ mContext.getPackageName() + "/2131493376"));
            } else {
                tv_hometitle.setVisibility(View.VISIBLE);
                imv_title.setVisibility(View.GONE);
                tv_hometitle.setText(R.string.app_name);
            }
        }else{

            // Only a non-empty "top_tab_name" replaces the text; otherwise the layout's own text
            // stays.
            if(getArguments()!=null) {
                String topTabName = getArguments().getString("top_tab_name", "");
                if(!TextUtils.isEmpty(topTabName))
                {
                    tv_hometitle.setText(topTabName);
                }
            }
            tv_hometitle.setVisibility(View.VISIBLE);
            imv_title.setVisibility(View.GONE);
        }

        // Double-tap handling is attached only to whichever title is visible. A double tap closes
        // an open panel or, when the panel is closed, refreshes the current page.
        if (imv_title.getVisibility() == View.VISIBLE) {
            imv_title.setOnDoubleTapListener(new DoubleTapSimpleDraweeView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    if (crossButton != null && channelOpen) {
                        crossButton.performClick();
                    } else {
                        refreshCurrentPage();
                    }
                }
            });
        }

        if (tv_hometitle.getVisibility() == View.VISIBLE) {
            tv_hometitle.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    if (crossButton != null && channelOpen) {
                        crossButton.performClick();
                    } else {
                        refreshCurrentPage();
                    }
                }
            });
            // Returns false, so the view's own touch handling still runs and double taps keep
            // working. A lift of the finger only closes an open panel.
            tv_hometitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (crossButton != null && channelOpen) {
                            crossButton.performClick();
                        }
                    }
                    return false;
                }
            });
        }

        // The avatar appears only when the mine tab is not selected. A tap closes the panel or
        // calls showshawdon on the host activity.
        if(TabFragmentFactory.mineTabSelected != true) {
            sdv_icon.setVisibility(View.VISIBLE);
            sdv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (crossButton != null && channelOpen) {
                        crossButton.performClick();
                    } else {
                        ((MainTabActivity) getActivity()).showshawdon();
                    }
                }
            });
            // Returning true consumes the long press, so the click action does not also run. The
            // account screen opens only for a logged-in user.
            sdv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(mContext, ManagerAccountActivity.class);
                        mContext.startActivity(intent);
                    }
                    return true;
                }
            });
        }else{
            sdv_icon.setVisibility(View.GONE);
        }

        imv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crossButton != null && channelOpen) {
                    crossButton.performClick();
                } else {
                    startActivity(new Intent(getContext(), ForumSearchActivity.class));
                }
            }
        });

        // The label and isEditing change only when the posted EditStateEvent comes back to
        // onEventMainThread(EditStateEvent). For example, when not editing the button posts
        // "FINISH", and the handler then sets editing.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isEditing)
                    MyApplication.getBus().post(new EditStateEvent("BUTTON","EDIT"));
                else
                    MyApplication.getBus().post(new EditStateEvent("BUTTON","FINISH"));

            }
        });

        // The cross button's open and close toggles arrive in onOpen and onClose.
        crossButton.setCrossButtonStateChangeListener(this);

        // The retry tap on the failed view reruns the whole column load.
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshColumns();
            }
        });

        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so nearby column fragments are
        // not recreated on every swipe.
        viewPager.setOffscreenPageLimit(2);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // This class receives page changes, but only onPageSelected does anything, and it only
        // logs.
        viewPager.addOnPageChangeListener(this);

        tool_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crossButton != null && channelOpen) {
                    crossButton.performClick();
                }
            }
        });

        // With a known city, the tap opens the weather detail for it. Otherwise it opens the city
        // search with "LOCATION_FAIL" set to -1.
        imv_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtils.isEmpty(cityName)) {
                    Intent intent = new Intent(mContext, WeatherDetailActivity.class);
                    intent.putExtra("city_name", cityName);
                    mContext.startActivity(intent);
                } else{
                    Intent intent = new Intent(mContext, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the loading state, padded 50dp from the top, before the request. mLoadingView is
     * null-checked here, though the callbacks below use it without a check.
     */
    private void refreshColumns() {
        if(mLoadingView != null){
            mLoadingView.setPaddingTop(ScreenUtil.dp2px(mContext, 50.0F));
            mLoadingView.showLoading(false);
        }
        loadColumnsFromServer();
    }

    /**
     * A successful reply goes through onSuccess to handleResult; a failure falls back to the
     * stored columns in onError.
     */
    private void loadColumnsFromServer() {
        columnLoader.fetchCityFeed(new BaseResultCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((HomeColumnsEntity) result);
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
            public void onError(Request call, Exception e, int code) {
                // Falls back to the columns stored by DraftService. If any of the three stored
                // lists has entries, it shows them; otherwise it shows the failed view with the
                // error code. Any exception is only printed, so a bad stored copy does not escape
                // the callback.
                try{
                    List<ColumnEditEntity> toppedData=DraftService.getToppedColumns();
                    List<ColumnEditEntity> recommendData=DraftService.getRecommendColumns();
                    List<ColumnEditEntity> others=DraftService.getOtherColumns();
                    if(((toppedData!=null && toppedData.size()>0) || (recommendData!=null&& recommendData.size()>0) || (others!=null&& others.size()>0)))
                    {
                        mLoadingView.dismissLoading();

                        // getColumnIsOpen is the flag saved by the last successful reply in
                        // handleResult. A value of 1 rebuilds the tabbed pages; any other value
                        // shows the single default page with the tab row hidden.
                        if(AppConfig.getInstance().getColumnIsOpen()==1) {
                            HomeColumnsEntity entity=new HomeColumnsEntity();
                            HomeColumnsEntity.DataEntity data=new HomeColumnsEntity.DataEntity();
                            data.setTopped(toppedData);
                            data.setRecommend(recommendData);
                            data.setOthers(others);
                            entity.setData(data);
                            setColumnsData(entity);
                            // Only topped and recommended columns become pages; the others list is
                            // kept in columnsData for the channel popup.
                            addColumnPages(entity.getData().getTopped(), entity.getData().getRecommend(), 0);
                        }else{
                            rlTab.setVisibility(View.GONE);
                            setColumnsData(createDefaultColumns());
                            showPage(0);
                        }

                    }else{
                        mLoadingView.showFailed(false,code);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            // A ret of 0 means success. The is_open flag is saved before filtering so the offline
            // path can reuse it. filterVisibleColumns changes this same entity in place.
            public void handleResult(HomeColumnsEntity entity) {
                super.onSuccess(entity);
                if(entity.getRet()==0)
                {
                    if(entity.getData()!=null)
                        AppConfig.getInstance().setColumnIsOpen(entity.getData().getIs_open());
                    if(entity.getData()!=null)
                        entity=filterVisibleColumns(entity);
                    if(entity.getData()!=null && entity.getData().getIs_open()==1) {

                        // First run: nothing is stored yet, so the filtered server lists are shown
                        // and stored as they are.
                        if(DraftService.getAllColumns().size()==0)
                        {
                            rlTab.setVisibility(View.VISIBLE);
                            setColumnsData(entity);
                            DraftService.saveColumns(columnsData);
                        }else{
                            // Merges the server lists with the stored ones. Deletions the user
                            // made locally are kept, and with keep-local-order the user's
                            // recommended order is kept as well. Matching uses equals and contains
                            // on ColumnEditEntity.
                            List<ColumnEditEntity> localDraftRecommend=DraftService.getRecommendColumns();
                            List<ColumnEditEntity> localDraftOthers=DraftService.getOtherColumns();
                            List<ColumnEditEntity> serverTopped = entity.getData().getTopped();
                            List<ColumnEditEntity> serverRecommend = entity.getData().getRecommend();
                            List<ColumnEditEntity> serverOthers = entity.getData().getOthers();

                            LogUtils.logObject("本地数据库推荐栏目数学====>"+localDraftRecommend.size());
                            List<ColumnEditEntity> serverRecommendTemp=new ArrayList<>();
                            List<ColumnEditEntity> serverOthersTemp=new ArrayList<>();
                            List<ColumnEditEntity> othersRecommend=new ArrayList<>();
                            // Walks the stored recommended columns in their order. Each one the
                            // server still offers in recommend or others, and does not top, takes
                            // its server instance; those found in others are marked recommended.
                            // Example: stored [B, A], server recommend [A, C], others [B] gives
                            // [B, A], and C is added later.
                            if(AppConfig.getInstance().isKeepLocalOrder()==true) {
                                for (int i = 0; i < localDraftRecommend.size(); i++) {
                                    ColumnEditEntity column = localDraftRecommend.get(i);
                                    if (serverRecommend.contains(column) || serverOthers.contains(column)) {
                                        if (!serverTopped.contains(column)) {
                                            if (serverRecommend.contains(column)) {
                                                for (int j = 0; j < serverRecommend.size(); j++) {
                                                    if (serverRecommend.get(j).equals(column)) {
                                                        serverRecommendTemp.add(serverRecommend.get(j));
                                                    }
                                                }
                                            } else if (serverOthers.contains(column)) {
                                                for (int j = 0; j < serverOthers.size(); j++) {
                                                    if (serverOthers.get(j).equals(column)) {
                                                        serverOthers.get(j).setIs_recommend(1);
                                                        serverRecommendTemp.add(serverOthers.get(j));
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }

                                // Adds server recommendations not placed yet. One the user had
                                // deleted locally stays in others, flagged deleted and not
                                // recommended; otherwise it goes after the locally ordered ones.
                                // Continuing the example: [B, A, C].
                                for (int i = 0; i < serverRecommend.size(); i++) {
                                    ColumnEditEntity columnEditEntity = serverRecommend.get(i);
                                    if (serverRecommendTemp.contains(columnEditEntity)) {
                                        continue;
                                    }
                                    if (localDraftOthers.contains(columnEditEntity) && localDraftOthers.get(localDraftOthers.indexOf(columnEditEntity)).is_delete()) {
                                        columnEditEntity.setIs_recommend(0);
                                        columnEditEntity.setIs_delete(true);
                                        othersRecommend.add(columnEditEntity);
                                        continue;
                                    } else {
                                        serverRecommendTemp.add(columnEditEntity);
                                    }
                                }
                                // From here serverRecommend is the merged list, so the others loop
                                // below checks against it.
                                serverRecommend = serverRecommendTemp;
                            }
                            // Rebuilds others, skipping columns already placed in othersRecommend
                            // or the final recommended list, so B from the example is not listed
                            // twice. Local deletion flags are carried over here too.
                            for (int i = 0; i < serverOthers.size(); i++) {
                                ColumnEditEntity columnEditEntity = serverOthers.get(i);
                                if (othersRecommend.contains(columnEditEntity) || serverRecommend.contains(columnEditEntity)) {
                                    continue;
                                }
                                if (localDraftOthers.contains(columnEditEntity) && localDraftOthers.get(localDraftOthers.indexOf(columnEditEntity)).is_delete()) {
                                    columnEditEntity.setIs_recommend(0);
                                    columnEditEntity.setIs_delete(true);
                                }
                                othersRecommend.add(columnEditEntity);

                            }

                            // The stored columns are replaced as a whole by the merged result,
                            // which becomes the next stored copy to merge against.
                            DraftService.clearColumns();
                            entity.getData().setTopped(serverTopped);
                            entity.getData().setRecommend(serverRecommend);
                            entity.getData().setOthers(othersRecommend);
                            setColumnsData(entity);
                            DraftService.saveColumns(entity);
                        }
                        // Both branches above have just called setColumnsData, so columnsData here
                        // is the entity from this reply.
                        addColumnPages(columnsData.getData().getTopped(), columnsData.getData().getRecommend(), 0);
                    }else{//不开放
                        // With columns closed, the tab row is hidden and one default page is
                        // shown. That page exists only because createDefaultColumns adds it to
                        // columnList.
                        rlTab.setVisibility(View.GONE);
                        setColumnsData(createDefaultColumns());
                        showPage(0);
                    }

                    // The loading view is dismissed only if it is still showing.
                    if(mLoadingView.isShowing())
                        mLoadingView.dismissLoading();
                }else{
                    // A non-zero ret is passed to the failed view as its code.
                    mLoadingView.showFailed(false,entity.getRet());
                }
            }
        });
    }

    /**
     * Stores the reference it is given; callers and the popup then share that one object.
     */
    public void setColumnsData(HomeColumnsEntity entity)
    {
        columnsData=entity;
    }
    /**
     * Builds one recommended column with col_id 1 and col_type 1, is_open 0, and no topped or
     * others lists. It also appends that column to columnList, which lets showPage(0) display it
     * without addColumnPages.
     */
    private HomeColumnsEntity createDefaultColumns() {
        HomeColumnsEntity entity=new HomeColumnsEntity();
        List<ColumnEditEntity> recommend=new ArrayList<>();
        ColumnEditEntity home = new ColumnEditEntity();
        home.setCol_name("首页");
        home.setCol_id(1);
        home.setCol_type(1);
        recommend.add(home);
        HomeColumnsEntity.DataEntity data=new HomeColumnsEntity.DataEntity();
        data.setRecommend(recommend);
        data.setIs_open(0);
        entity.setData(data);
        columnList.add(home);
        return entity;
    }

    /**
     * Keeps only columns whose col_type is from 1 to 9 in each of the three lists. Example: topped
     * types [1, 12, 9] become [1, 9]. A null list becomes an empty list. getData() must not be
     * null; the caller checks it. The same entity is changed and returned.
     */
    private HomeColumnsEntity filterVisibleColumns(HomeColumnsEntity columnsData){
        HomeColumnsEntity data=columnsData;

        int length=0;
        List<ColumnEditEntity> visibleTopList=new ArrayList<>();
        List<ColumnEditEntity> visibleRecommendList=new ArrayList<>();
        List<ColumnEditEntity> visibleOthers=new ArrayList<>();
        List<ColumnEditEntity> topped=data.getData().getTopped();
        if(topped!=null) {
            length = data.getData().getTopped().size();
            for (int i = 0; i < length; i++) {
                ColumnEditEntity entity = data.getData().getTopped().get(i);
                if (entity.getCol_type() >= 1 && entity.getCol_type() <= 9) {
                    visibleTopList.add(entity);
                }
            }
        }

        if(data.getData().getRecommend()!=null) {
            length = data.getData().getRecommend().size();
            for (int i = 0; i < length; i++) {
                ColumnEditEntity entity = data.getData().getRecommend().get(i);

                if (entity.getCol_type() >= 1 && entity.getCol_type() <= 9) {
                    visibleRecommendList.add(entity);
                }
            }
        }

        if(data.getData().getOthers()!=null) {
            length = data.getData().getOthers().size();
            for (int i = 0; i < length; i++) {
                ColumnEditEntity entity = data.getData().getOthers().get(i);

                if (entity.getCol_type() >= 1 && entity.getCol_type() <= 9) {
                    visibleOthers.add(entity);
                }
            }
        }
        data.getData().setTopped(visibleTopList);
        data.getData().setRecommend(visibleRecommendList);
        data.getData().setOthers(visibleOthers);

        return data;
    }


    /**
     * Example: with columnList empty, topped [T] and recommend [R1, R2], the tabs become [T, R1,
     * R2], and currentItem chooses the page shown.
     */
    private void addColumnPages(List<ColumnEditEntity> topColumns, List<ColumnEditEntity> recommendColumns, int currentItem) {
        columnList.addAll(0,topColumns);
        columnList.addAll(recommendColumns);
        showPage(currentItem);
    }

    /**
     * Rebuilds a fragment for every column in columnList, then scrolls smoothly to the given
     * index.
     */
    private void showPage(int currentIndex) {
        //配置Adapter
        pagerAdapter.updateData(buildFragments(columnList),columnList);
        viewPager.setCurrentItem(currentIndex,true);
    }

    /**
     * Creates a new fragment for each column, replacing any cached fragment with the same col_id.
     * Two columns with one col_id leave one entry, and the later one wins. Returns the shared
     * cache itself, or null when columns is null.
     */
    private SparseArray<Fragment> buildFragments(List<ColumnEditEntity> columns) {
        if(columns!=null)
        {
            for (int i = 0; i < columns.size(); i++) {
                fragmentCache.put(columns.get(i).getCol_id(),ColumnFragmentFactory.createFragment(columns.get(i)));
            }
            return fragmentCache;
        }
       return null;
    }

    /**
     * 消息头像
     */
    private void updateIcon() {
        // Any failure while loading the avatar is only printed, so a bad face URL or a detached
        // activity does not crash the caller.
        try {
            // When logged in, shows the user's face URL with the tint cleared; concatenating with
            // "" turns a null URL into the text "null". When logged out, shows a bundled image
            // tinted with color_top_icon_tint.
            if(TabFragmentFactory.mineTabSelected != true) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (sdv_icon != null) {
                        LogUtils.logError("homeFragment_setIcon", "setIcon not null");
                        try {
                            ImageUtils.loadImage(sdv_icon, Uri.parse(UserSession.getInstance().getFaceUrl() + ""));
                            sdv_icon.setColorFilter(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.logError("homeFragment_setIcon", "setIcon is null");
                    }
                } else {
                    if (sdv_icon != null) {
                        String url = "res://" + getActivity().getPackageName() + "/2131493245";
                        ImageUtils.loadImage(sdv_icon, Uri.parse(url));
                        sdv_icon.setColorFilter(ContextCompat.getColor(mContext,R.color.color_top_icon_tint));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------生命周期-----------------------------
    @Override
    public void onResume() {
        // Refreshing on resume picks up login or logout changes made on other screens.
        super.onResume();
        LogUtils.logError("onResume","onResume_HomeFragment");
        updateIcon();
    }

    /**
     * Resumes the fragment at the current pager index through the adapter; the title double-tap
     * uses this.
     */
    @Override
    public void refreshCurrentPage() {
        pagerAdapter.resumeFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void pauseCurrentPage() {
        // Both adapter and pager are checked, so a call before the views are set up does nothing.
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.pauseFragmentAt(viewPager.getCurrentItem());
        }
    }

    /**
     * Puts back the bundled avatar image without touching its tint.
     */
    public void onEventMainThread(EmptyT emptyT) {
        String url = "res://" + getActivity().getPackageName() + "/2131493245";
        ImageUtils.loadImage(sdv_icon, Uri.parse(url));
    }

    /**
     * When enabled, shows the weather icon from the event's title URI, or a bundled image if the
     * title is empty, and remembers the content as cityName. When disabled, it only hides the
     * icon.
     */
    public void onEvent(ProfileInfo event) {
        if (event.isEnabled()) {
            imv_weather.setVisibility(View.VISIBLE);

            if(!StringUtils.isEmpty(event.getTitle())) {
                imv_weather.setImageURI(Uri.parse(event.getTitle()));
            }else{
                imv_weather.setImageURI(Uri.parse("res://mipmap/2131493184"));
            }

            cityName = event.getContent();
        }else{
            imv_weather.setVisibility(View.GONE);
        }
    }

    /**
     * A city picked in the city search (refresh_data names it) or the weather page left after that
     * pick (refresh_action, the kept city): tool/weather's answer goes to the columns' weather card
     * and, as ProfileInfo, to the weather icon.
     */
    public void onEventMainThread(StringPair event) {
        // The title is preferred over the remembered cityName. Because && binds tighter than ||,
        // the handler returns when the city is empty or when the event name is neither
        // "refresh_data" nor "refresh_action".
        String city = event.getTitle() != null ? event.getTitle() : cityName;
        if (StringUtils.isEmpty(city) || !"refresh_data".equals(event.getName()) && !"refresh_action".equals(event.getName())) {
            return;
        }
        // Each request uses a new FeedApi. Replies with a non-zero ret or no data are dropped.
        new FeedApi<BaseResponseEntity<HomeWeatherEntity>>().searchByName(city, new BaseResultCallback<BaseResponseEntity<HomeWeatherEntity>>() {
            @Override
            public void onSuccess(BaseResponseEntity<HomeWeatherEntity> entity) {
                if (entity.getRet() != 0 || entity.getData() == null) {
                    return;
                }
                // Every cached HomeForumHotFragment gets the new weather, whether or not it is on
                // screen.
                for (int i = 0; i < fragmentCache.size(); i++) {
                    if (fragmentCache.valueAt(i) instanceof HomeForumHotFragment) {
                        ((HomeForumHotFragment) fragmentCache.valueAt(i)).updateWeather(entity.getData());
                    }
                }
                // Posting ProfileInfo sends the result back through onEvent(ProfileInfo) here,
                // which updates the icon and cityName.
                ProfileInfo info = new ProfileInfo();
                info.setEnabled(true);
                info.setTitle(entity.getData().getWeather_pic());
                info.setContent(entity.getData().getCity_name());
                MyApplication.getBus().post(info);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus before the adapter's child fragments are destroyed, so no bus
        // event reaches this fragment during teardown.
        MyApplication.getBus().unregister(this);
        LogUtils.logError("onDestroy","onDestroy_HomeFragment");
        if(pagerAdapter!=null) {
            pagerAdapter.destroyFragments();
        }
        super.onDestroy();
    }

    public void onEventMainThread(IndexState indexState) {
        // Re-runs updateIcon on this event.
        updateIcon();
    }

    public void onEventMainThread(EditStateEvent event) {
        // Only "FINISH" enters editing; any other action, including "EDIT", leaves it. The two
        // labels show the state the next tap will switch to.
        if("FINISH".equals(event.getAction()))
        {
            isEditing=true;
            btn_edit.setText("完成");
        }else{
            isEditing=false;
            btn_edit.setText("编辑");
        }
    }

    private int getCurrentPosition(){
        // Index of the page shown, passed to the popup so it knows the current column.
        return viewPager.getCurrentItem();
    }

    /**
     * This runs when the cross button opens the channel panel. It resets lastClickSource so that
     * onClose() can tell how the panel was closed, and it always leaves the panel in non-editing mode.
     */
    @Override
    public void onOpen() {
        lastClickSource=null;
        if(columnsData!=null){
            if(channelPopup==null) {
                channelPopup = new ColumnPopupWindow(getActivity());
                // However the popup goes (an item, a tap outside it, back), the cross button is
                // enabled again and an open panel closes as the cross button closes it.
                channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        crossButton.setEnabled(true);
                        if (channelOpen) crossButton.performClick();
                    }
                });
            }
            // The popup receives the same columnsData, columnList and fragmentCache objects this
            // fragment uses, not copies.
            channelPopup.setData(columnsData,columnList,fragmentCache);
        }

        // The popup is anchored to the tab row and given the adapter along with the current index.
        channelPopup.showPopup(rlTab,getCurrentPosition(),pagerAdapter);
        channelOpen = true;
        isEditing=false;
        btn_edit.setText("编辑");
        // Fades the panel background in over 250ms, then makes it and the edit button clickable.
        rl_channel.setAnimation(createShowAnimation(mContext));
        rl_channel.setVisibility(View.VISIBLE);
        btn_edit.setClickable(true);
        rl_channel.setClickable(true);
    }

    @Override
    public void onClose() {
        // Fades the panel out over 250ms and makes it unclickable again below.
        rl_channel.setAnimation(createHideAnimation(mContext));
        rl_channel.setVisibility(View.GONE);

        // No tag recorded since onOpen means a plain close.
        if(StringUtils.isEmpty(lastClickSource)){
            lastClickSource="click_close";
        }

        // A TextHolder "click_close" is posted only when the close did not come from back or an
        // item click.
        if(!("click_back".equals(lastClickSource))&& !("click_item".equals(lastClickSource)))
        {
            MyApplication.getBus().post(new TextHolder("click_close"));//通知自己关闭了
        }
        channelOpen = false;
        btn_edit.setClickable(false);
        rl_channel.setClickable(false);
    }

    /**
     * Exposes channelOpen to callers outside this class.
     */
    public boolean isChannelOpen() {
        return channelOpen;
    }

    /**
     * Handles the popup's column result. It updates the pages when the result is an edit, or when
     * it selects a page other than the current one. Unless the tag is "click_close", it then
     * toggles the cross button to close the panel.
     */
    public void onEventMainThread(ColumnState event) {
        LogUtils.logError("HomeFragment","收到ColumnResult2Event");
        HomeColumnsEntity entity=event.getColumns();
        List<ColumnEditEntity> editList=event.getEditList();
        boolean neednotify=false;
        lastClickSource=event.getTag();
        // Item clicks disable the cross button. It is re-enabled only when the popup's dismiss
        // listener set in onOpen() fires.
        if("click_item".equals(lastClickSource))//如果是item事件需要屏蔽channel按钮
        {
            crossButton.setEnabled(false);
        }

        // A result that is not an edit and points at the current page changes nothing but the
        // panel.
        if(event.isEditable()==false && viewPager.getCurrentItem()!=event.getPosition())
        {
            neednotify=true;
        }

        LogUtils.logError("onEventMainThread","viewPager.getCurrentItem()==>"+viewPager.getCurrentItem()+"         event.getCurrentPosition()==>"+event.getPosition()+"   neednotify==>"+neednotify+"   event.isEdit==>"+event.isEditable());
        if(neednotify || event.isEditable()){
            // A null entity returns here, which also skips the closing toggle at the end.
            if(entity==null) return;

            setColumnsData(entity);

            if(fragmentCache!=null && editList!=null)
            {
                // iterate backwards so removing an entry does not skip the next one
                for(int i=fragmentCache.size()-1;i>=0;i--){
                    // Cached keys are col_ids; any fragment whose col_id is missing from editList
                    // is dropped.
                    int tag=fragmentCache.keyAt(i);
                    boolean isOut=false;
                    for(int j=0;j<editList.size();j++){
                        if(editList.get(j).getCol_id()==tag){
                            isOut=true;
                            break;
                        }
                    }

                    if(!isOut){
                        LogUtils.logError("onEventMainThread","不包含"+tag+"的fragment");
                        fragmentCache.remove(tag);
                    }
                }
            }
            LogUtils.logError("onEventMainThread","mFragments.size==>"+fragmentCache.size());
            LogUtils.logError("onEventMainThread","event.getCurrentPosition()==>"+event.getPosition());
            // The adapter gets the pruned cache and the edited list, then the pager and tab strip
            // both move to the event's position.
            pagerAdapter.updateData(fragmentCache,editList);
            viewPager.setCurrentItem(event.getPosition());
            tabLayout.getTabAt(event.getPosition()).select();
        }
        // Example: a "click_item" result disables the cross button, updates the pages, and then
        // toggles the button so that onClose runs.
        if(!"click_close".equals(lastClickSource))
        {
            crossButton.performClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the new index; page changes have no other effect here.
        LogUtils.logObject("onPageSelected====>"+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Alpha from 0 to 1 over 250ms; setFillAfter keeps the final alpha once the animation ends.
     */
    private Animation createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        Animation mShowAnim;

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(250);
        set.addAnimation(alpha);
        mShowAnim = set;
        return mShowAnim;
    }

    /**
     * The reverse of createShowAnimation: alpha from 1 to 0 over 250ms, keeping the final alpha.
     */
    private Animation createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        Animation mShowAnim;
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(250);
        set.addAnimation(alpha);
        mShowAnim = set;
        return mShowAnim;
    }

}
