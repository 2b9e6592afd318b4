/*
 * Shows a feed in a RecyclerView laid out by a VirtualLayoutManager and filled by an
 * InfoFlowPaiAdapter, under a toolbar with a publish button, an account icon and an upload banner.
 * init wires up swipe refresh, scroll paging, the footer tabs and the retry clicks, then builds
 * the header and starts the first load. Every load goes through requestData. It reads tab, page
 * and cursor from the adapter, calls ForumApi3.fetchTopicStats and hands the answer back to the
 * adapter, so the paging state lives in the adapter. The fragment joins the application bus in
 * setupHeader and leaves it in onDestroy. Bus events and onResume refresh the upload banner, the
 * icon or the whole feed.
 */
package com.pelmevex.app89845.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.activity.Pai.UploadVideoActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowPaiAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.ViewState;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class PaiCustomFragment extends BaseFragment2 {

    @BindView(R.id.sdv_icon_pai)
    SimpleDraweeView sdv_icon_pai;

    @BindView(R.id.tv_pai)
    DoubleTapTextView tvPai;

    @BindView(R.id.imv_pai)
    SimpleDraweeView imv_pai;

    /**
     * Not bound by annotation; setupHeader looks it up by hand from the content view, so it stays
     * null until that call.
     */
    DoubleTapSimpleDraweeView imvTitle;

    @BindView(R.id.rl_upload)
    RelativeLayout rlUpload;

    @BindView(R.id.tv_upload_size)
    TextView tvUploadSize;

    @BindView(R.id.paifragment_tool_bar)
    Toolbar paifragment_tool_bar;

    @BindView(R.id.swipeRefreshLayout)
    QFSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Created in initViewInner after the scroll listener is attached; the listener reads it only
     * inside scroll callbacks, which come after setLayoutManager.
     */
    private VirtualLayoutManager layoutManager;
    /**
     * Shared by the swipe gesture, double tap, scrollToTopAndRefresh and the bus events. It is
     * null until initViewInner runs, which is what the null checks guard against.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;


    private InfoFlowPaiAdapter adapter;
    /**
     * Set true when a request starts and false in onAfter; the scroll listener loads another page
     * only while this is false.
     */
    private boolean loading = false;

    private ForumApi3<ModuleDataEntity> dataManager = new ForumApi3<>();


    /**
     * The bundle becomes the fragment arguments; setupHeader reads "top_tab_name" from it when the
     * fragment is not the home page.
     */
    public static PaiCustomFragment newInstance(Bundle bundle) {
        PaiCustomFragment f = new PaiCustomFragment();
        f.setArguments(bundle);
        return f;
    }

    private void initViewInner() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the adapter first makes getPage and getCursor start over, so a
                // pull-to-refresh fetches the first page again rather than the next one.
                clearCache();
                loadData();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        int statusBarHeight = ScreenUtil.dp2px(context, 50.0F);
        loadingView.setPaddingTop(statusBarHeight);

        // With no item animator, adapter updates redraw at once instead of animating changes.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every onScrolled call and read when scrolling stops.
            private int lastVisiblePosition;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.getItemCount();
                // Pages only when scrolling has settled with the last item in view. Example: with
                // 20 items, lastVisiblePosition must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisiblePosition + 1) == adapter.getItemCount())) {
                    if (adapter.isLoadingMore() && !loading) {
                        // nextPage must run before loadData, because requestData reads the page
                        // number from the adapter.
                        adapter.nextPage();
                        adapter.setFooterState(1103);
                        loadData();
                    }
                }


                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //设置公共组件池
        adapter = new InfoFlowPaiAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.setFooterListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // switchTab receives tab 1 or 2 together with the current first position and its
                // top offset, and returns whether that tab needs fresh data.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                boolean needLoad;
                if (tab.getPosition() == 0) {
                    needLoad = adapter.switchTab(1, firstVisiblePosition, getItemTop(firstVisiblePosition));
                } else {
                    needLoad = adapter.switchTab(2, firstVisiblePosition, getItemTop(firstVisiblePosition));
                }
                if (needLoad) {
                    // When the list is scrolled to or past the last head item, it jumps to that
                    // item so the new tab's feed starts in view. Example: with headCount 3 and
                    // first visible 5, it scrolls to position 2.
                    if (firstVisiblePosition >= adapter.headCount() - 1) {
                        layoutManager.scrollToPositionWithOffset(adapter.headCount() - 1, 0);
                    }
                    adapter.setFooterState(1107);
                    // isRetry true means a first-page failure puts a clickable retry on the footer
                    // instead of the full-screen failure view.
                    requestData(true);
                } else {
                    // The adapter's saved scroll position for this tab is restored only when the
                    // feed itself is scrolled, that is, when the list is past the head items.
                    if (firstVisiblePosition >= adapter.headCount()) {
                        ViewState state = adapter.getCurrentState();
                        layoutManager.scrollToPositionWithOffset(state.getPosition(), state.getOffset());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setFooterListener(new InfoFlowDelegateAdapter.FooterClickListener() {
            @Override
            public void onFooterClick() {
                // A tap on the footer repeats the request with the page the adapter currently
                // holds.
                adapter.setFooterState(1103);
                loadData();
            }
        });
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading(false);
                loadData();
            }
        });
    }

    @Override
    protected void init() {
        // initViewInner must run first, because loadData reads its paging state from the adapter
        // created there.
        initViewInner();
        setupHeader();
        loadingView.showLoading(false);
        loadData();
    }

    public void loadData() {
        requestData(false);
    }

    /**
     * tab and page are captured as finals, so a late answer is applied to the tab and page it was
     * requested for even if the user has switched tabs in the meantime.
     */
    public void requestData(final boolean isRetry) {
        loading = true;
        final int tab = adapter.getCurrentTab();
        final int page = adapter.getPage();
        int cursor = adapter.getCursor();
        dataManager.fetchTopicStats(adapter.getCurrentTab(), page, cursor, new BaseResultCallback() {

            @Override
            public void onSuccess(Object object) {
                onResult((ModuleDataEntity) object);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // Every failure sets footer state 1106. Only a first-page failure gets extra
                // handling: a footer retry when this was a retry, otherwise the full-screen
                // failure view with the error code.
                super.onError(request, e, errorCode);
                try {
                    adapter.setFooterState(1106);
                    if (page == 1) { //first page error
                        if (isRetry) {
                            adapter.setFootClickListener(errorCode, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestData(true);
                                }
                            });
                        } else {
                            loadingView.showFailed(false, errorCode);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // A ret of 0 means success. Footer state 1104 is set when any of top, head or feed is
            // non-empty, and 1105 otherwise. Exceptions are caught and printed, so a malformed
            // result, such as one with null data, leaves the screen unchanged instead of crashing.
            public void onResult(ModuleDataEntity result) {
                super.onSuccess(result);
                try {
                    if (result.getRet() == 0) {
                        loadingView.dismissLoadingView();
                        if ((result.getData().getTop() != null && result.getData().getTop().size() > 0)
                                || (result.getData().getHead() != null && result.getData().getHead().size() > 0)
                                || (result.getData().getFeed() != null && result.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        if (page == 1) { //first page
                            // Clearing the tab's feed before the first page is loaded makes a
                            // refresh replace the list, where later pages append to it.
                            adapter.clearFeed(tab);
                            adapter.loadData(result.getData(), tab);
                        } else { // other pages
                            adapter.loadData(result.getData(), tab);
                        }
                        // The server cursor is stored per tab and passed back on that tab's next
                        // request.
                        adapter.setCursor(result.getData().getCursor(), tab);
                    } else { //return fail code
                        // A non-zero ret gets the same first-page handling as onError, using ret
                        // as the error code.
                        adapter.setFooterState(3);
                        if (page == 1) { //first page error
                            if (isRetry) {
                                adapter.setFootClickListener(result.getRet(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestData(true);
                                    }
                                });
                            } else {
                                loadingView.showFailed(false, result.getRet());
                            }
                        } else { // other pages
                            adapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    protected void clearCache() {
        adapter.reset();
    }

    private void setupHeader() {
        imvTitle = (DoubleTapSimpleDraweeView) getContentView().findViewById(R.id.imv_title);
        // Bus events reach this fragment only after this registration; onDestroy undoes it.
        MyApplication.getBus().register(this);

        paifragment_tool_bar.setContentInsetsAbsolute(0, 0);
        // Logged-in users who pass ScreenUtil.canPublish get a chooser with two actions: record a
        // video (request code 0) or open PaiPublishActivity. Everyone else is sent to
        // LoginActivity.
        imv_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ScreenUtil.canPublish(context, 2)) {
                        return;
                    }
                    final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(context);
                    dialog.setOnItemClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentLauncher.requestRecordVideoFragment(PaiCustomFragment.this, 0);
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiPublishActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // NetworkUtil.isAvailable(0) decides whether the dialog is shown in full or
                    // through showWithVideo(false).
                    if (NetworkUtil.isAvailable(0)) {
                        dialog.show();
                    } else {
                        dialog.showWithVideo(false);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });

        // On the home page a boolean string resource picks between an image title loaded from a
        // resource URI and a text title set to the app name. On other pages the title text comes
        // from "top_tab_name", and an empty or missing value keeps the layout's text.
        if (isHomePage()) {
            if (ScreenUtil.getStringBoolean(R.string.has_home_imagetitle)) {
                tvPai.setVisibility(View.GONE);
                imvTitle.setVisibility(View.VISIBLE);
                imvTitle.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493376"));
            } else {
                tvPai.setVisibility(View.VISIBLE);
                tvPai.setText(R.string.app_name);
                imvTitle.setVisibility(View.GONE);
            }
        } else {
            if (getArguments() != null) {
                String topName = getArguments().getString("top_tab_name", "");
                if (!TextUtils.isEmpty(topName)) {
                    tvPai.setText(topName);
                }
            }
            tvPai.setVisibility(View.VISIBLE);
            imvTitle.setVisibility(View.GONE);

        }

        // A double-tap listener goes only on whichever title view is visible; both listeners
        // refresh the feed.
        if (tvPai.getVisibility() == View.VISIBLE) {
            tvPai.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    refreshOnDoubleTap();
                }
            });
        }

        if (imvTitle.getVisibility() == View.VISIBLE) {
            imvTitle.setOnDoubleTapListener(new DoubleTapSimpleDraweeView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    refreshOnDoubleTap();
                }
            });
        }

        imv_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // Returning false here leaves the press unconsumed when publishing is not
                    // allowed.
                    if (!ScreenUtil.canPublish(context, 2)) {
                        return false;
                    }

                    // Opens the publish screen straight for text, with the flag that tells it not
                    // to start photo selection.
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtils.logError("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);

                }

                // The long press is handled: the finger's release is no tap that also opens the chooser.
                return true;
            }
        });

        // The static mineTabSelected flag hides the account icon entirely. While it is shown, a
        // tap calls showshawdon on the host, which must therefore be a MainTabActivity.
        if (!TabFragmentFactory.mineTabSelected) {
            sdv_icon_pai.setVisibility(View.VISIBLE);
            sdv_icon_pai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainTabActivity) getActivity()).showshawdon();
                }
            });

            sdv_icon_pai.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press opens account management only for logged-in users, but it is
                    // consumed either way.
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ManagerAccountActivity.class);
                        context.startActivity(intent);
                    }
                    return true;
                }
            });
        } else {
            sdv_icon_pai.setVisibility(View.GONE);
        }

        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, UploadVideoActivity.class));
            }
        });
    }

    /**
     * Does nothing while mineTabSelected is set. Logged-in users get their face image with no
     * tint; logged-out users get a resource image tinted with color_top_icon_tint.
     */
    private void updateIcon() {
        if (!TabFragmentFactory.mineTabSelected) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (sdv_icon_pai == null) {
                    LogUtils.logError("PaiFragment_setIcon", "setIcon is null");
                    return;
                }

                LogUtils.logError("PaiFragment_setIcon", "setIcon not null");

                try {
                    // Appending "" turns a null face URL into the string "null" rather than
                    // passing null to Uri.parse.
                    Uri uriFace = Uri.parse(UserSession.getInstance().getFaceUrl() + "");
                    ImageUtils.loadImage(sdv_icon_pai, uriFace);
                    sdv_icon_pai.setColorFilter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (sdv_icon_pai != null) {
                    String uri = "res:///2131493245";
                    ImageUtils.loadImage(sdv_icon_pai, Uri.parse(uri));
                    sdv_icon_pai.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
                }
            }
        }
    }

    /**
     * Both bus events trigger the same recount of pending uploads.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        refreshUploadState();
    }

    public void onEvent(ScoreBadge event) {
        refreshUploadState();
    }

    /**
     * While UpLoadService is running, the banner counts this user's local publish records that
     * have a video, are in state 1 or 2, and whose file still exists. Example: with records in
     * states 1, 2 and 4 whose files all exist, the banner shows 2.
     */
    private void refreshUploadState() {
        //刷新视频上传提示
        boolean isRunning = ScreenUtil.isServiceRunning(context, UpLoadService.class.getName());
        if (isRunning) {
            int currentSize = 0;

            List<Pai_PublishEntity> pai_LocalPublishEntities = new Select().from(Pai_PublishEntity.class).where(" uid = ? ", UserSession.getInstance().getUid()).orderBy(" id desc").execute();
            for (Pai_PublishEntity pai_localPublishEntity : pai_LocalPublishEntities) {
                if (pai_localPublishEntity.getVideo() == null) {
                    continue;
                }

                if (pai_localPublishEntity.getState() == 1
                        || pai_localPublishEntity.getState() == 2) {
                    String uriStr = pai_localPublishEntity.getVideo().getUrl();
                    if (FileUtil.isFileExists(uriStr)) {
                        currentSize++;
                    }
                }

            }
            if (currentSize <= 0) {
                if (rlUpload != null) {
                    rlUpload.setVisibility(View.GONE);
                }
            } else {
                if (rlUpload != null) {
                    rlUpload.setVisibility(View.VISIBLE);
                }

                if (tvUploadSize != null) {
                    tvUploadSize.setText(currentSize + "");
                }
            }
        } else {
            // With no service running, the banner is hidden and every state 1 or 2 record is saved
            // as state 4, so those records are no longer counted later.
            if (rlUpload != null) {
                rlUpload.setVisibility(View.GONE);
            }
            List<Pai_PublishEntity> pai_LocalPublishEntities = new Select().from(Pai_PublishEntity.class).where(" uid = ? ", UserSession.getInstance().getUid()).orderBy(" id desc").execute();
            for (Pai_PublishEntity pai_localPublishEntity : pai_LocalPublishEntities) {
                if (pai_localPublishEntity.getState() == 1
                        || pai_localPublishEntity.getState() == 2) {
                    pai_localPublishEntity.setState(4);
                    pai_localPublishEntity.save();
                }
            }
        }
    }

    /**
     * Resets the icon to the resource image, leaving the tint untouched, then shows the loading
     * view and refreshes the feed.
     */
    public void onEventMainThread(EmptyT pai_uploadevent) {
        String uri = "res://" + getActivity().getPackageName() + "/2131493245";
        ImageUtils.loadImage(sdv_icon_pai, Uri.parse(uri));

        if (refreshListener != null) {
            loadingView.showLoading();
            refreshListener.onRefresh();
        }
    }

    /**
     * Shows the loading view and reloads the feed from the first page.
     */
    public void onEventMainThread(IndexState event) {
        if (refreshListener != null) {
            loadingView.showLoading();
            refreshListener.onRefresh();
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void resetView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_custom;
    }

    /**
     * Does nothing if the views are gone. It scrolls smoothly to the top, shows the spinner and
     * refreshes after 1000 ms. A refresh already in progress is left alone, so repeated taps queue
     * no extra loads.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null && swipeRefreshLayout != null) {
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                }, 1000);

            }
        }
    }

    @Override
    public void refreshOnDoubleTap() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The banner and the icon are refreshed on every resume, and a failure in either is
            // caught so it does not leave onResume.
            refreshUploadState();
            updateIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in setupHeader.
        MyApplication.getBus().unregister(this);
    }

    // top offset of the item at the given adapter position, 0 if it is not laid out
    private int getItemTop(int fp) {
        // Used during tab switches so the adapter can save the exact scroll offset of the first
        // visible item.
        View itemView = layoutManager.findViewByPosition(fp);
        if (itemView != null) {
            return itemView.getTop();
        }
        return 0;
    }

}
