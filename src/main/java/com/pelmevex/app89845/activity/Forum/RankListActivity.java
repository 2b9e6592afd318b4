/*
 * Shows a reward ranking for a type and topic id passed in the intent. The first three entries
 * fill a podium of avatar, name and amount, and entries from the fourth on go to a RankAdapter in
 * a non-scrolling RecyclerView inside a scroll view. initData binds the views, reads the extras
 * and calls loadData. Pull-to-refresh resets page to 1, reaching the scroll bottom advances page,
 * and a PaiCommentState event with a like count of 1 reloads page 1. Each request remembers its
 * page, and the callback discards a response whose page is no longer current.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.activity.Forum.adapter.RankAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.Pai.RewardActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.EmptyAd;
import com.pelmevex.app89845.event.RewardJumpEvent;
import com.pelmevex.app89845.entity.forum.RankDetailEntity;
import com.pelmevex.app89845.entity.forum.RankInfoEntity;
import com.pelmevex.app89845.entity.reward.RewardDataEntity;
import com.pelmevex.app89845.model.pai.PaiCommentState;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.CustomScrollView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RankListActivity extends BaseActivity {

    @BindView(R.id.publish_forum_toolbar)Toolbar toolbar;
    @BindView(R.id.srf_refresh)SwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_rank_content)CustomRecyclerView rv_rank_content;
    @BindView(R.id.sv_content)CustomScrollView sv_content;

    @BindView(R.id.sdv_no1)SimpleDraweeView sdv_no1;
    @BindView(R.id.sdv_no2)SimpleDraweeView sdv_no2;
    @BindView(R.id.sdv_no3)SimpleDraweeView sdv_no3;

    @BindView(R.id.tv_no2_title)TextView tv_no2_title;
    @BindView(R.id.tv_no1_title)TextView tv_no1_title;
    @BindView(R.id.tv_no3_title)TextView tv_no3_title;

    @BindView(R.id.tv_no2_follow)TextView tv_no2_follow;
    @BindView(R.id.tv_no1_follow)TextView tv_no1_follow;
    @BindView(R.id.tv_no3_follow)TextView tv_no3_follow;
    @BindView(R.id.ll_no_reward)AutoLinearLayout ll_no_reward;
    @BindView(R.id.rl_finish)RelativeLayout rl_finish;
    @BindView(R.id.sdv_image) SimpleDraweeView sdv_image;
    @BindView(R.id.tv_reward)TextView tv_reward;
    @BindView(R.id.fl_user_head2)AutoFrameLayout fl_user_head2;

    /**
     * Read from the "type_header" extra; when that is empty it falls back to rewardData's face
     * URL.
     */
    private String headerUrl;

    private RankAdapter rankAdapter;

    /**
     * One loader serves every loadData call; each response arrives through a BaseResultCallback.
     */
    private ForumApi2<RankInfoEntity> rankLoader;

    /**
     * Page of the most recent request, starting at 1; a scroll to the bottom raises it, and an
     * empty later page steps it back.
     */
    private int page = 1;

    /**
     * Set when a scroll-to-bottom starts a load, so further bottom events are ignored until a
     * response clears it.
     */
    private boolean loadingMore = false;

    /**
     * From the "type" extra, default 0; it is sent to the loader and also decides what the reward
     * button does.
     */
    private int rewardType;

    /**
     * From the "tid" extra, default 0; it is sent as a string with each request.
     */
    private int topicId;

    /**
     * Entries of the latest page-1 response; its first three back the podium text and the podium
     * click handling.
     */
    private List<RankDetailEntity> topRankList;

    /**
     * Page-1 entries from index 3 onward, handed to the adapter as its data.
     */
    private List<RankDetailEntity> rewardRankList;

    /**
     * Serializable "data" extra, which may be null; it is passed unchanged to RewardActivity.
     */
    private RewardDataEntity rewardData;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_rank_list);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Title text is hidden, and the content insets are zeroed below so the toolbar's own
        // layout reaches its edges.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        rankLoader = new ForumApi2<>();

        topRankList = new ArrayList<>();
        rewardRankList = new ArrayList<>();

        rankAdapter = new RankAdapter(mContext);
        // Vertical scrolling is turned off so the outer scroll view does all the scrolling, and
        // its bottom event drives paging.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_rank_content.setLayoutManager(linearLayoutManager);
        rv_rank_content.setHasFixedSize(true);
        rv_rank_content.setAdapter(rankAdapter);

        // The loading view stays up until a successful response or an empty page 1 dismisses it.
        mLoadingView.showLoading();

        rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        rewardType = getIntent().getIntExtra("type", 0);
        topicId = getIntent().getIntExtra("tid", 0);
        headerUrl = getIntent().getStringExtra("type_header");
        // When rewardData is null as well, headerUrl keeps whatever the extra held, empty or null.
        if(StringUtils.isEmpty(headerUrl)){
            if(rewardData != null){
                headerUrl = rewardData.getFaceUrl();
            }
        }

        com.zhy.autolayout.utils.AutoUtils.autoSize(fl_user_head2);

        // This starts the network load of the current page.
        loadData();

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, which the callback treats as
                // replacing the podium and the lower list.
                page = 1;
                loadData();
            }
        });

        sv_content.setOnScrollToBottomLintener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean isScrollBottom) {
                // Only the first bottom event starts a load, and loadingMore stays true until the
                // callback clears it. For example, with page 2 loaded, repeated bottom events
                // request page 3 just once.
                if(isScrollBottom) {
                    if(!loadingMore) {
                        loadingMore = true;
                        page += 1;
                        loadData();
                    }
                }
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity instead of any reward action.
                if(UserSession.getInstance().isLoggedIn()) {
                    // Type 2 opens RewardActivity with the same rewardData; type 1 asks the thread
                    // page on the bus (the system page takes RewardJumpEvent, the X5 page EmptyAd)
                    // to open its reward; any other type does nothing.
                    if(rewardType == 2) {
                        Intent intent = new Intent(mContext, RewardActivity.class);
                        intent.putExtra("data", rewardData);
                        mContext.startActivity(intent);
                    }else if(rewardType == 1) {
                        MyApplication.getBus().post(new EmptyAd());
                        MyApplication.getBus().post(new RewardJumpEvent());
                    }
                }else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

    }

    private void loadData(){
        // Captures the page this request was made for. The callback compares it with page, so if a
        // refresh resets page to 1, a late answer for page 3 is dropped.
        final int requestPage = page;
        rankLoader.fetchTypeItems(rewardType, String.valueOf(topicId), page, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Responses go through handleRankInfo, which also calls the base class's
                // onSuccess.
                handleRankInfo((RankInfoEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleRankInfo(RankInfoEntity rankInfoEntity){
                super.onSuccess(rankInfoEntity);

                // A stale response returns here before it touches any view or loadingMore.
                if (requestPage != page) {
                    return;
                }

                // Stops the refresh spinner when this load came from pull-to-refresh.
                if(srf_refresh != null && srf_refresh.isRefreshing()){
                    srf_refresh.setRefreshing(false);
                }

                // An error, missing data or an empty list shows the no-reward view on page 1, and
                // on a later page steps the page back so a later bottom event can load it again.
                if(rankInfoEntity.getRet() == 0 && rankInfoEntity.getData() != null && rankInfoEntity.getData().getList() != null
                        && rankInfoEntity.getData().getList().size() > 0) {
                    // Page 1 replaces everything. For example, a list of 5 fills podium positions
                    // 1 to 3 and hands entries 4 and 5 to the adapter, while a list of 2 fills
                    // positions 1 and 2 and shows the no-reward view.
                    if (page == 1) {
                        topRankList.clear();
                        topRankList.addAll(rankInfoEntity.getData().getList());
                        if (rankInfoEntity.getData().getList().size() > 0) {
                            RankDetailEntity rankDetailEntity = rankInfoEntity.getData().getList().get(0);
                            if(rankDetailEntity != null){
                                // setController loads the avatar after clearing Fresco's cached
                                // copy of its URI.
                                setController(mContext, sdv_no1, rankDetailEntity.getAvatar());
                                tv_no1_title.setText(rankDetailEntity.getUsername());
                                tv_no1_follow.setText(rankDetailEntity.getAmount());
                            }
                        }
                        if (rankInfoEntity.getData().getList().size() > 1) {
                            RankDetailEntity rankDetailEntity = rankInfoEntity.getData().getList().get(1);
                            if(rankDetailEntity != null){
                                setController(mContext, sdv_no2, rankDetailEntity.getAvatar());
                                tv_no2_title.setText(rankDetailEntity.getUsername());
                                tv_no2_follow.setText(rankDetailEntity.getAmount());
                            }
                        }
                        if (rankInfoEntity.getData().getList().size() > 2) {
                            RankDetailEntity rankDetailEntity = rankInfoEntity.getData().getList().get(2);
                            if(rankDetailEntity != null){
                                setController(mContext, sdv_no3, rankDetailEntity.getAvatar());
                                tv_no3_title.setText(rankDetailEntity.getUsername());
                                tv_no3_follow.setText(rankDetailEntity.getAmount());
                            }
                        }
                        // The lower list needs more than three entries; with three or fewer it is
                        // hidden, although the podium is still filled.
                        if (rankInfoEntity.getData().getList().size() > 3) {
                            ll_no_reward.setVisibility(View.GONE);
                            rv_rank_content.setVisibility(View.VISIBLE);
                            rewardRankList.clear();
                            rewardRankList.addAll(rankInfoEntity.getData().getList().subList(
                                    3, rankInfoEntity.getData().getList().size()
                            ));
                            rankAdapter.setData(rewardRankList);
                        } else {
                            ll_no_reward.setVisibility(View.VISIBLE);
                            rv_rank_content.setVisibility(View.GONE);
                        }

                    } else {
                        // Later pages are appended to the adapter's data only; topRankList and
                        // rewardRankList keep their page-1 contents.
                        rankAdapter.addData(rankInfoEntity.getData().getList());
                    }

                    loadingMore = false;
                    // The footer state depends only on the size of this page, not on the total
                    // loaded so far.
                    setFooterState(rankInfoEntity.getData().getList().size());
                    mLoadingView.dismissLoading();
                    if(UserSession.getInstance().isLoggedIn()){
                        ImageUtils.loadImage(mContext, sdv_image, UserSession.getInstance().getFaceUrl());
                    }else {
                        ImageUtils.loadImage(mContext, sdv_image, "res://"+mContext.getPackageName()+"/2131493661");
                    }
                } else if (page == 1) {
                    loadingMore = false;
                    mLoadingView.dismissLoading();
                    ll_no_reward.setVisibility(View.VISIBLE);
                    rv_rank_content.setVisibility(View.GONE);
                } else {
                    loadingMore = false;
                    // Stepping back keeps page at the last page that loaded. For example, an empty
                    // page 4 leaves page at 3, so the next bottom event asks for page 4 again.
                    page -= 1;
                }
            }

        });
    }


    /**
     * Only the three podium containers are bound to this method. Each one takes its entry from
     * topRankList by position and opens PersonHomeActivity with the uid as a string, or shows the
     * name in a toast when the uid is 0. Taps before page 1 has loaded, or past the end of the
     * list, do nothing.
     */
    @OnClick({R.id.ll_no2,R.id.ll_no3,R.id.fl_no1})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.fl_no1:
            case R.id.tv_no1_title:
            case R.id.tv_no1_follow:
                if(topRankList.size() > 0){
                    if(topRankList.get(0).getUid() != 0){
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(0).getUid()));
                        mContext.startActivity(intent);
                    }else {
                        Toast.makeText(mContext, topRankList.get(0).getUsername(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ll_no2:
                if(topRankList.size() > 1){
                    if(topRankList.get(1).getUid() != 0){
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(1).getUid()));
                        mContext.startActivity(intent);
                    }else {
                        Toast.makeText(mContext, topRankList.get(1).getUsername(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ll_no3:
                if(topRankList.size() > 2){
                    if(topRankList.get(2).getUid() != 0){
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(2).getUid()));
                        mContext.startActivity(intent);
                    }else {
                        Toast.makeText(mContext, topRankList.get(2).getUsername(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * A like count of exactly 1 reloads from page 1; any other value is ignored.
     */
    public void onEvent(PaiCommentState paiCommentState){
        if(paiCommentState.getLikeCount() == 1){
            page = 1;
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * State 1 is used for 10 or more entries and state 2 for 0 to 9; what each state shows is up
     * to RankAdapter.
     */
    private void setFooterState(int contentDataSize) {
        if (contentDataSize >= 10) {
            rankAdapter.updateFooterState(1);
        } else if (contentDataSize >= 0 && contentDataSize < 10) {
            rankAdapter.updateFooterState(2);
        }
    }

    /**
     * Static, so it needs only a context and a view. It picks a placeholder at random from indexes
     * 0 to 6 of PlaceholderDrawables.DRAWABLES and uses it for both the loading and the failure
     * image.
     */
    public static void setController(Context context, SimpleDraweeView gdv, String avatarUrl) {

        GenericDraweeHierarchy hierarchy = gdv.getHierarchy();
        Random random = new Random();
        Drawable loadingDrawable = PlaceholderDrawables.DRAWABLES[random.nextInt(7)];
        hierarchy.setPlaceholderImage(loadingDrawable);
        hierarchy.setFailureImage(loadingDrawable);

        // The URI is evicted from Fresco's memory and disk caches before loading, so each call
        // fetches the avatar again instead of showing a cached copy.
        Uri uri = Uri.parse(avatarUrl);
        ImagePipeline request = Fresco.getImagePipeline();
        request.evictFromMemoryCache(uri);
        request.evictFromDiskCache(uri);
        request.evictFromCache(uri);
        ImageUtils.loadImage(context, gdv, avatarUrl);
    }

}
