/*
 * Fetches a column's settings from the server and shows one of eight kinds of content in one of
 * three stacked FrameLayouts. loadData maps the response's ext target_id and content_type to a
 * mode stored in contentType, and then showByType either puts a child fragment into a container
 * or, for the cloud-game modes 6 to 8, shows a login prompt or a CustomWebview loading the
 * returned link. The tag field, extended with the mode number, is the key shared with every
 * PangolinContentManager call. The lifecycle overrides forward pause, resume, visibility, hidden
 * state and destroy to that manager only in mode 2. Login and logout events reload only the
 * cloud-game modes.
 */
package com.pelmevex.app89845.fragment.pangolin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.pangolin.CloudGameActivity;
import com.pelmevex.app89845.activity.pangolin.NovelActivity;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.util.ValueUtils;
import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;
import com.qianfanyun.base.entity.event.LoginEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.utilslibrary.LogUtil;

import novel.NovelSdkManager;

import pangolin.ContentListener;
import pangolin.PangolinContentManager;

import java.util.List;
import java.util.Map;

import api.ColumnService;

import retrofit2.Call;

import network.RetrofitManager;

import preference.PreferenceHelper;

import account.UserManager;

import callback.HttpCallback;

public class TopNovelOrVideoFragment extends BaseColumnFragment {

    @BindView(R.id.fragment_container)
    FrameLayout fl_novel;
    @BindView(R.id.fl_container)
    FrameLayout fl_video;
    @BindView(R.id.grid_frame)
    FrameLayout fl_grid_video;
    public String tag = "TopNovelOrVideoFragment";
    public boolean userVisible = false;
    public String title;
    public String link;
    public Fragment webFragment;
    public static boolean webViewShown;
    /**
     * Sent unchanged with every request; nothing in this class changes page or categoryId.
     */
    public int page = 1;
    public String categoryId = "0";
    /**
     * Starts at 1 before any response arrives, so the mode-2 checks in the lifecycle methods do
     * nothing until a load has succeeded.
     */
    public int contentType = 1;
    /**
     * Holds the web view for modes 6 to 8 only, and is cleared by destroyGamePage before each
     * redisplay and on destroy.
     */
    private CustomWebview gamePage;
    /**
     * The column id goes into the arguments under the key "channel_id", not under a column key.
     */
    public static TopNovelOrVideoFragment newInstance(int tabId,int columnId, boolean isFromLatest, ChannelAuthEntity channelAuthEntity) {
        TopNovelOrVideoFragment fragment = new TopNovelOrVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", columnId);
        bundle.putBoolean("is_in_channel", isFromLatest);
        bundle.putSerializable("channel_auth", channelAuthEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pangolin_novel_or_video;
    }

    @Override
    public void registerBusAndLoad() {
        // The check lets this method run again to reload without registering the same subscriber
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadData();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onModuleChanged(Module module) {

    }

    @Override
    public int getTabPosition() {
        return 0;
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void clearColumn() {

    }

    /**
     * Only the cloud-game modes change with login state, because showByType shows them as a login
     * prompt when logged out. A reload after login replaces that prompt with the web page.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (contentType == 6 || contentType == 7 || contentType == 8) {
            loadData();
        }
    }

    public void onEventMainThread(LoginOutEvent loginOutEvent) {
        if (contentType == 6 || contentType == 7 || contentType == 8) {
            loadData();
        }
    }

    /**
     * The saved order is read under "select_name", defaulting to an empty string. It is sent with
     * the inherited columnId and sourceId plus page and categoryId. onRefreshDone runs from the
     * callback's onAfter hook.
     */
    private void loadData() {
        loadingView.showLoading(false);
        String selected_order = PreferenceHelper.getInstance().getString("select_name", "");
        RetrofitManager.getInstance().create(ColumnService.class).getColumnData(columnId, sourceId, page, categoryId
                , selected_order, ValueUtils.Companion.getValue())
                .enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                        onRefreshDone();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                        showLoadError(errorType);
                    }

                    // A reply that arrives but is not a success gets the same error view and retry
                    // as a network failure.
                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> baseResponse, int errorType) {
                        showLoadError(errorType);
                    }
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                        // Any exception thrown while reading the response, including a missing
                        // data or ext object, shows the error state with a retry.
                        try {
                            // Any target_id other than 1, 2 or 3, including 0 or 4, falls to the
                            // cloud-game branch. For example, target_id 3 with content_type 2
                            // gives mode 5, and target_id 9 with content_type 5 gives mode 8.
                            int linkType = response.getData().getExt().getTarget_id();
                            int pageType = response.getData().getExt().getContent_type();
                            link = response.getData().getExt().getLink();
                            title = response.getData().getExt().getTitle();
                            if (linkType == 1) {
                                //小说页面
                                contentType = 1;
                            } else if (linkType == 2) {
                                //视频
                                if (pageType == 1) {
                                    contentType = 2;
                                } else {
                                    contentType = 3;
                                }
                            } else if (linkType == 3) {
                                if (pageType == 1) {
                                    contentType = 4;
                                } else {
                                    contentType = 5;
                                }
                            } else {
                                //云游戏
                                if (pageType == 1) {
                                    contentType = 6;
                                } else if (pageType == 2) {
                                    contentType = 7;
                                } else {
                                    contentType = 8;
                                }
                            }

                            // For example, a first response that gives mode 2 makes the key
                            // "TopNovelOrVideoFragment2", and each later successful response
                            // appends its mode digit to the current value.
                            tag = tag + contentType;
                            // The loading view is dismissed before showByType, which may show it
                            // again as a login prompt or an error.
                            loadingView.dismissLoadingView();
                            showByType();
                            TopNovelOrVideoFragment.this.handleModuleData(response.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadError(-1);
                        }
                    }
                });
    }

    /**
     * An errorType of -1 is what this class passes for its own failures: an exception while
     * reading the response, or a cloud-game mode with an empty link. It gets a fixed message.
     * Other codes go to showFailed. Tapping the failed view repeats the whole request.
     */
    public final void showLoadError(int errorType) {
        if (errorType == -1) {
            loadingView.showFailedWithMessage(false, "出错啦~");
        } else {
            loadingView.showFailed(false, errorType);
        }
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public Fragment getWebFragment() {
        // Returns webFragment as it is, which is null while it is unset.
        return webFragment != null ? webFragment : null;
    }

    /**
     * Called before each display so that only the container chosen by showByType stays visible.
     */
    public final void hideAllContainers(){
        fl_novel.setVisibility(View.GONE);
        fl_video.setVisibility(View.GONE);
        fl_grid_video.setVisibility(View.GONE);
    }

    @Override
    public void refreshVideo() {
        // Only the single-video mode 2 gets the refresh. The grid in mode 3 uses the same tag but
        // is left alone here.
        if (contentType == 2) {
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Refresh, tag, false);
        }
    }

    public final void addGridFragment() {
        Fragment videoFragment = PangolinContentManager.getInstance().createGridVideoFragment(tag, new ContentListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onItemShow(Map<String, Object> temp) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onItemClick(Map<String, Object> temp) {

            }

            @Override
            public void onItemEvent(Map<String, Object> temp) {
                LogUtil.log("===",temp.toString());
            }

            @Override
            public void onItemPlay(Map<String, Object> temp) {

            }

            @Override
            public void onItemPause(Map<String, Object> temp) {

            }

            @Override
            public void onItemResume(Map<String, Object> temp) {

            }

            @Override
            public void onItemComplete(Map<String, Object> temp) {

            }

            @Override
            public void onAdapterTypeChanged(int adapterType) {

            }

            @Override
            public void onTypedEvent(int type, Map<String, Object> temp) {

            }

            @Override
            public void onItemClose(Map<String, Object> temp) {

            }

            @Override
            public void onBottomChanged(boolean isBottom, Map<String, Object> temp) {

            }

            @Override
            public void onOffScreenChanged(boolean isOffScreen) {

            }

            // This acts only while the loading view is still on screen. A non-empty list dismisses
            // it, and a null or empty list turns it into the empty state.
            @Override
            public void onDataLoaded(List<Map<String, Object>> temp) {
                if(loadingView != null && loadingView.isShowing()){
                    if(temp != null && temp.size()>0){
                        loadingView.dismissLoadingView();
                    }else{
                        loadingView.showEmpty(false);
                    }
                }
            }

            @Override
            public void onRequestStart(@Nullable Map<String, Object> temp) {

            }

            @Override
            public void onItemLike(Map<String, Object> temp) {

            }

            // A load failure inside the grid shows the failed view with the type the SDK reports.
            // No retry listener is set here.
            @Override
            public void onLoadFailed(int type, String link, @Nullable Map<String, Object> temp) {
                loadingView.showFailed(false,type);
            }

            @Override
            public void onItemShare(Map<String, Object> temp) {

            }

            @Override
            public void onItemComment(Map<String, Object> temp) {

            }

            @Override
            public void onBottomOutChanged(boolean isBottomOut, Map<String, Object> temp) {

            }
        });
        // replace swaps out any fragment already in grid_frame, so a reload does not stack them.
        // commitAllowingStateLoss lets the transaction run even if the response lands after the
        // state has been saved, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.grid_frame, videoFragment).commitAllowingStateLoss();
    }

    public final void addContainerFragment() {
        Fragment novelFragment = PangolinContentManager.getInstance().createContainerFragment(tag);
        // Modes 1, 4 and 5 all use fragment_container, so each replace drops whatever novel or
        // container fragment an earlier mode left there.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,novelFragment).commitAllowingStateLoss();
    }

    public final void addNovelFragment() {
        Fragment novelFragment = NovelSdkManager.getInstance().createNovelFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,novelFragment).commitAllowingStateLoss();
    }

    public final void addNovelContainerFragment() {
        Fragment novelFragment = PangolinContentManager.getInstance().createNovelContainerFragment(tag);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,novelFragment).commitAllowingStateLoss();
    }

    public final void addVideoFragment() {
        Fragment videoFragment = PangolinContentManager.getInstance().createVideoFragment(tag, true, true, new ContentListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onItemShow(Map<String, Object> temp) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onItemClick(Map<String, Object> temp) {

            }

            @Override
            public void onItemEvent(Map<String, Object> temp) {

            }

            @Override
            public void onItemPlay(Map<String, Object> temp) {

            }

            @Override
            public void onItemPause(Map<String, Object> temp) {

            }

            @Override
            public void onItemResume(Map<String, Object> temp) {

            }

            @Override
            public void onItemComplete(Map<String, Object> temp) {

            }

            @Override
            public void onAdapterTypeChanged(int adapterType) {

            }

            @Override
            public void onTypedEvent(int type, Map<String, Object> temp) {

            }

            @Override
            public void onItemClose(Map<String, Object> temp) {

            }

            @Override
            public void onBottomChanged(boolean isBottom, Map<String, Object> temp) {

            }

            @Override
            public void onOffScreenChanged(boolean isOffScreen) {

            }

            @Override
            public void onDataLoaded(List<Map<String, Object>> temp) {

            }

            @Override
            public void onRequestStart(@Nullable Map<String, Object> temp) {

            }

            @Override
            public void onItemLike(Map<String, Object> temp) {

            }

            @Override
            public void onLoadFailed(int type, String link, @Nullable Map<String, Object> temp) {
            }

            @Override
            public void onItemShare(Map<String, Object> temp) {

            }

            @Override
            public void onItemComment(Map<String, Object> temp) {

            }

            @Override
            public void onBottomOutChanged(boolean isBottomOut, Map<String, Object> temp) {

            }
        });
        // The stored visibility is sent under the tag before the fragment is committed. A video
        // page built after setUserVisibleHint has already fired then still starts with the current
        // value.
        PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_UserVisibleHint, tag, userVisible);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container,videoFragment).commitAllowingStateLoss();
    }

    public final void showByType(){
        // The flag is static, so it is shared by every instance of this fragment and reflects
        // whichever instance ran showByType last.
        webViewShown = false;
        hideAllContainers();
        // Any web page from an earlier cloud-game display is torn down before a new mode is shown,
        // so at most one exists at a time.
        destroyGamePage();
        switch (contentType){
            case 1:
                // The novel disclaimer appears on every display of mode 1, including redisplays
                // after a reload.
                NovelActivity.showDisclaimer(context);
                fl_novel.setVisibility(View.VISIBLE);
                addNovelFragment();
                break;
            case 2:
                fl_video.setVisibility(View.VISIBLE);
                addVideoFragment();
                break;
            case 3:
                fl_grid_video.setVisibility(View.VISIBLE);
                addGridFragment();
                break;
            case 4:
                fl_novel.setVisibility(View.VISIBLE);
                addNovelContainerFragment();
                break;
            case 5:
                fl_novel.setVisibility(View.VISIBLE);
                addContainerFragment();
                break;
            case 6:
            case 7:
            case 8:
                // While logged out, the loading view becomes a tappable empty state that starts
                // login. The LoginEvent handler then calls loadData, which comes back here.
                if(!UserManager.getInstance().isLogin()){
                    loadingView.showCustomEmpty(ConfigHelper.getGoLoginDrawable(context),getResources()
                            .getString(R.string.pai_friend_dynamic_not_loading),false);
                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginGuardUtil.startLogin(context);
                        }
                    });
                }else{
                    if (!TextUtils.isEmpty(link)) {
                        webViewShown = true;
                        fl_novel.setVisibility(View.VISIBLE);
                        // The app's web page fragment is a support-library one, which this page can't host.
                        gamePage = new CustomWebview(context);
                        // Clears whatever views fl_novel still holds from an earlier mode before
                        // the web page is added.
                        fl_novel.removeAllViews();
                        fl_novel.addView(gamePage);
                        gamePage.loadUrl(link);
                        CloudGameActivity.showDisclaimer(context);
                    } else {
                        showLoadError(-1);
                    }
                }
                break;
            default:
        }
    }

    private void destroyGamePage() {
        if (gamePage != null) {
            // The view is detached from its parent before destroy is called. Nulling the field
            // afterwards makes a second call do nothing.
            if (gamePage.getParent() instanceof ViewGroup) {
                ((ViewGroup) gamePage.getParent()).removeView(gamePage);
            }
            gamePage.destroy();
            gamePage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        destroyGamePage();
        // Mode 2 destroys its video page and modes 4 and 5 release their container by tag. Modes 1
        // and 3 release nothing here, and 6 to 8 rely on destroyGamePage.
        if(contentType == 2){
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Destroy, tag, false);
        }else if(contentType == 4 || contentType == 5){
            PangolinContentManager.getInstance().releaseFragment(tag);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The value is stored even when the mode is not 2, so addVideoFragment can send it later.
        userVisible = isVisibleToUser;
        if(contentType == 2){
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_UserVisibleHint, tag, userVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(contentType == 2){
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Pause, tag, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(contentType == 2){
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Resume, tag, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
        // The hidden flag is passed through as given; mode 2 is the only mode that receives it.
        if(contentType == 2){
            PangolinContentManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_HiddenChanged, tag, isHide);
        }
    }
}
