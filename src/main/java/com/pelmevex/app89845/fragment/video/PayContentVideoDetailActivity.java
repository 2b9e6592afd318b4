/*
 * Shows one paid video with its detail modules and comment threads, fetched page by page with a
 * server cursor. getData fills a delegate adapter: on the first page the leading head module is
 * bound to either a web player or a native player, and the remaining head items, hot replies and
 * the comment feed follow, each comment group behind a title row. Later pages only append feed
 * items, and the page, cursors, hasMore and isLoading fields drive the scroll loader. Like,
 * comment and share actions update the header views in place. A launcher may pass a static
 * callback that receives the video info when the user leaves.
 */
package com.pelmevex.app89845.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflowmodule.delegateadapter.PayContentVideoDetailAdapter;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.wedgit.playvideo.ContentPayVideoPlayView;
import com.pelmevex.app89845.wedgit.playvideo.WebViewPlayView;
import com.pelmevex.app89845.wedgit.video.VideoCommentAdapter;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.PraiseResult;
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.infoflowmodule.ContentPayVideoInfo;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowVideoEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.qianfanyun.base.wedgit.VideoCommentView;
import com.qianfanyun.qfui.rlayout.RImageView;
import com.qianfanyun.qfui.rlayout.RLinearLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.HandlerUtils;
import com.wangjing.utilslibrary.StringUtil;

import imageloader.ImageOptions;
import imageloader.ImageLoader;

import share.ShareDialog;

import http.HttpCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listener.NoDoubleClickListener;

import loadmore.LoadMoreCallback;

import api.VideoService;

import callback.DataCallback;

import retrofit2.Call;

import network.RetrofitManager;

import user.UserManager;

/**
 * Every screen setup happens in init, which BaseActivity calls; data loading, heartbeat scheduling
 * and event-bus registration all start from there.
 */
public class PayContentVideoDetailActivity extends BaseActivity {

    private PayContentVideoDetailAdapter adapter;
    private String videoId;
    private TextView titleView, viewCountView, descriptionView, commentNumView, praiseNumView, bottomCommentNumView;
    private ContentPayVideoPlayView playView;
    private WebViewPlayView webPlayView;
    private LinearLayout commentContainer, praiseContainer;
    private RelativeLayout bottomPraiseLayout, shareLayout;
    private ImageView praiseIcon, bottomPraiseIcon;
    private RecyclerView recyclerView;
    private ContentPayVideoInfo videoInfo;
    private Drawable praiseDrawable;
    private Runnable heartbeatTask;
    private RLinearLayout commentLayout;
    private RelativeLayout commentIconLayout;
    private VideoCommentView commentView;
    private RImageView avatarView;
    /**
     * Static so a launcher can hand over a callback that an Intent cannot carry; it is shared by
     * every instance of this screen.
     */
    public static DataCallback<ContentPayVideoInfo> callBack;
    /**
     * Only when true does onBackPressed deliver videoInfo to callBack.
     */
    private boolean needCallBack=false;
    /**
     * Playback position passed in at launch and copied into the video info before it reaches the
     * native player.
     */
    private long currentProgress;
    /**
     * Set from the first page's ext data; showShareDialog reads it, and it is reachable only
     * through listeners that are attached when it is non-null.
     */
    public ForumPlateShareEntity shareInfo;
    public ShareDialog shareDialog;//分享的弹窗

    @Override
    public void setAppTheme() {

    }

    /**
     * Launches without progress or callback, so progress reads as 0 and needCallBack as false in
     * init.
     */
    public static void naveToActivity(Context context,String videoId){
        Intent intent = new Intent(context, PayContentVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * Progress and the flag travel as Intent extras, while the callback object goes through the
     * static field.
     */
    public static void naveToActivity(Context context, String videoId, long currentProgress, boolean needCallBack, DataCallback<ContentPayVideoInfo>  callBack){
        Intent intent = new Intent(context, PayContentVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("currentProgress", currentProgress);
        intent.putExtra("needCallBack", needCallBack);
        // The callback is held in a static field; onBackPressed clears it after use, onDestroy
        // releases it when the screen finishes, and a later launch overwrites it.
        PayContentVideoDetailActivity.callBack=callBack;
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_view);
        // The check keeps a relaunch of init from registering the same instance twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        videoId = getIntent().getStringExtra("videoId");
        currentProgress = getIntent().getLongExtra("currentProgress",0);
        needCallBack = getIntent().getBooleanExtra("needCallBack",false);
        titleView = findViewById(R.id.tv_title);
        viewCountView = findViewById(R.id.tv_view_count);
        descriptionView = findViewById(R.id.tv_jianjian_title);
        commentNumView = findViewById(R.id.tv_comment_number);
        praiseNumView = findViewById(R.id.tv_praise_number);
        playView = findViewById(R.id.play_video);
        webPlayView = findViewById(R.id.web_play_view);
        commentContainer = findViewById(R.id.ll_comment);
        praiseContainer = findViewById(R.id.ll_praise);
        bottomPraiseLayout = findViewById(R.id.rl_bottom_praise);
        praiseIcon = findViewById(R.id.iv_praise);
        bottomPraiseIcon = findViewById(R.id.iv_bottom_praise);
        recyclerView = findViewById(R.id.rv_list);
        commentLayout = findViewById(R.id.rl_comment);
        commentIconLayout = findViewById(R.id.rl_comment_icon);
        bottomCommentNumView = findViewById(R.id.tv_bottom_comments_num);
        shareLayout = findViewById(R.id.rl_share);
        avatarView = findViewById(R.id.iv_avatar);
        ImageLoader.INSTANCE.loadImage(avatarView, UserManager.getInstance().getAvatar(), ImageOptions.Companion.builder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).size(200, 200).circleCrop(true).build());
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // A zero change duration lets notified item updates redraw at once instead of
        // cross-fading.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        adapter = new PayContentVideoDetailAdapter(this, recyclerView.getRecycledViewPool(), manager, videoId);
        recyclerView.setAdapter(adapter);
        adapter.setOnFooterClickListener(new BaseQfDelegateAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(int state) {
                // Footer 1106 is set by showErrorState after a later page fails; a tap retries
                // with the unchanged cursor.
                if (state == 1106) {
                    getData();
                } else if (state == 1109) {
                    // A tap on 1109 restarts paging from scratch: page 1, cursor "0", an emptied
                    // adapter and the full loading view.
                    page = 1;
                    cursors = "0";
                    adapter.cleanDataWithNotify();
                    getData();
                    mLoadingView.showLoadingView();
                } else if (state == 1108) {
                    showBottomReplyView();
                }
            }
        });
        // The loader consults hasMore and isLoading before calling onLoadMore; with a preload
        // count of 0 and isLoadFailed always false, loading is gated only by those two fields.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public int getPreloadCount() {
                return 0;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLoadFailed() {
                return false;
            }

            @Override
            public void onLoadMore() {
                adapter.setFooterState(1103);
                getData();
            }
        }));

        commentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBottomReplyView();
            }
        });
        commentIconLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Jumps the list to the comment section rather than opening the reply box.
                adapter.scrollToComment();
            }
        });
        // Loading view first, then the request; the heartbeat is scheduled independently of
        // whether the request succeeds.
        mLoadingView.showLoading(true);
        getData();
        startHeartbeat();
    }

    /**
     * Paging state shared by getData, the footer listener and the scroll loader; page 1 means the
     * header has not been built yet.
     */
    private boolean hasMore = true;
    private String cursors = "0";
    private boolean isLoading = false;
    private int page = 1;

    /**
     * Sends videoId with the current cursor and builds the list from the response; on page 1 it
     * also binds the player and wires sharing, and later pages only append comments.
     */
    private void getData() {
        // isLoading stays true until onAfter, which runs after every outcome, so the scroll loader
        // cannot start a second request meanwhile.
        isLoading = true;
        RetrofitManager.getInstance().create(VideoService.class).getVideoDetail(videoId, cursors).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                isLoading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errCode) {
                showErrorState(errCode);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int errCode) {
                showErrorState(errCode);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> pojo) {
                mLoadingView.dismissLoadingView();
                if (page == 1) {
                    // The first head item is the video module: it feeds bindVideo and is removed
                    // so it is not rendered again as a list row.
                    List<ModuleItemEntity> head = pojo.getData().getHead();
                    if (head.size() > 0) {
                        InfoFlowVideoEntity flowEntity = getInfoFlowEntity(head.get(0).getData(), InfoFlowVideoEntity.class);
                        bindVideo(flowEntity);
                        head.remove(0);
                    }
                    adapter.addData(head);
                    // getExt() may be null, so hot replies are read only when it is present.
                    List<ModuleItemEntity> recomList = pojo.getData().getExt() == null ? null : pojo.getData().getExt().getHot_reply();
                    if (recomList != null && recomList.size() > 0) {
                        ModuleItemEntity moduleEntity = new ModuleItemEntity();
                        moduleEntity.setLine(0);
                        // Type 999999 marks a synthetic title row; inserting it at index 0 turns,
                        // for example, 4 hot replies into 5 items with the "热门评论" heading first.
                        moduleEntity.setType(999999);
                        InfoFlowTitleModelEntity titleModelEntity = new InfoFlowTitleModelEntity();
                        titleModelEntity.title = "热门评论";
                        moduleEntity.setData(titleModelEntity);
                        recomList.add(0, moduleEntity);
                        adapter.addData(recomList);
                    }
                    List<ModuleItemEntity> feed = pojo.getData().getFeed();
                    if (feed != null && feed.size() > 0) {
                        ModuleItemEntity moduleEntity = new ModuleItemEntity();
                        moduleEntity.setLine(0);
                        moduleEntity.setType(999999);
                        InfoFlowTitleModelEntity titleModelEntity = new InfoFlowTitleModelEntity();
                        titleModelEntity.title = "全部评论";
                        moduleEntity.setData(titleModelEntity);
                        feed.add(0, moduleEntity);
                        adapter.addData(feed);
                        // Raising page moves every later response into the append-only branch
                        // below.
                        page++;
                        hasMore = true;
                        adapter.setFooterState(1104);
                    } else {
                        // With no feed on the first page, hasMore false stops the scroll loader
                        // and footer 1108 invites the first comment.
                        adapter.setFooterState(1108);
                        hasMore = false;
                    }
                    if (pojo.getData().getExt() != null) {
                        shareInfo = pojo.getData().getExt().getShare();
                        if (shareInfo != null) {
                            // The same share action is attached to both players and the bottom
                            // bar, so whichever player is visible shows the icon.
                            playView.setShareIconVisiable(new DataCallback() {
                                @Override
                                public void getData(Object o) {
                                    showShareDialog();
                                }
                            });
                            webPlayView.setShareIconVisiable(new DataCallback() {
                                @Override
                                public void getData(Object o) {
                                    showShareDialog();
                                }
                            });
                            shareLayout.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    showShareDialog();
                                }
                            });
                        }
                    }
                } else {
                    List<ModuleItemEntity> feed = pojo.getData().getFeed();
                    // As on the first page, feed is checked for null here.
                    if (feed != null && feed.size() > 0) {
                        adapter.addData(feed);
                        hasMore = true;
                        page++;
                    } else {
                        hasMore = false;
                        // Footer 1105 marks the end of the comments once a later page comes back
                        // empty.
                        adapter.setFooterState(1105);
                    }
                }
                // The cursor advances only on success; a failed request leaves it as it was, so a
                // retry asks for the same page.
                cursors = pojo.getData().getCursors();
            }
        });
    }


    /**
     * Fills the header from the first item of the video module; a non-empty url selects the web
     * player, otherwise the native player gets the full info and id.
     */
    private void bindVideo(InfoFlowVideoEntity flowEntity) {
        if (flowEntity.getItems().size() > 0) {
            // The first item is taken as ContentPayVideoInfo; the head data for this screen is
            // expected to hold that type.
            videoInfo = flowEntity.getItems().get(0);
            videoInfo.setCurrentProgress(currentProgress);
            if (!StringUtil.isEmpty(videoInfo.getUrl())){
                webPlayView.setVisibility(View.VISIBLE);
                webPlayView.setData(videoInfo.getUrl());
            }else {
                playView.setVisibility(View.VISIBLE);
                playView.setVideoInfo(videoInfo,videoId);
            }
            titleView.setText(videoInfo.getTitle());
            // Counts arrive as strings, so "0" is compared textually and replaced by the "播放"
            // label; "12" would show as 12.
            if (!videoInfo.getView_num().equals("0")) {
                viewCountView.setText("" + videoInfo.getView_num());
            } else {
                viewCountView.setText("播放");
            }
            descriptionView.setText(videoInfo.getDescription());
            setCommentCount(videoInfo.getReply_num());
            updatePraiseState(videoInfo);
            // These listeners are attached only here, so the header's comment and like buttons do
            // nothing until the first page has been bound.
            commentContainer.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showBottomReplyView();
                }
            });
            praiseContainer.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    likeVideo(videoInfo);
                }
            });
            bottomPraiseLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    likeVideo(videoInfo);
                }
            });

        }
    }

    /**
     * Sends the like request with the numeric form of videoId; on success the info is marked liked
     * and takes the server's count, and failures leave the UI unchanged.
     */
    private void likeVideo(ContentPayVideoInfo videoInfo) {
        RetrofitManager.getInstance().create(VideoService.class).praiseVideo(0, Integer.valueOf(videoId)).enqueue(new HttpCallback<BaseEntity<PraiseResult>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<PraiseResult>> call, Throwable t, int errCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<PraiseResult> data, int errCode) {

            }

            @Override
            public void onSuc(BaseEntity<PraiseResult> pojo) {
                videoInfo.setIs_like(true);
                videoInfo.setLike_num(pojo.getData().getLike_num());
                updatePraiseState(videoInfo);

            }
        });
    }


    /**
     * A failure before the first page succeeds replaces the screen with a failed view whose tap
     * reloads; a later failure only switches the footer to its retry state 1106.
     */
    private void showErrorState(final int errCode) {
        try {
            if (page == 1) {
                mLoadingView.showFailed(errCode);
                mLoadingView.setOnFailedClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mLoadingView.showLoadingView();
                        getData();
                    }
                });
            } else {
                adapter.setFooterState(1106);
                mLoadingView.dismissLoadingView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts a fastjson JSONObject into clz by serializing it back to a string and parsing that;
     * an object of another type yields null through the caught ClassCastException.
     */
    public static <T> T getInfoFlowEntity(Object obj, Class clz) {
        T info = null;
        try {
            info = (T) JSON.parseObject(((JSONObject) obj).toJSONString(), clz);
        } catch (ClassCastException e) {
        }
        return info;
    }


    /**
     * A count of "0" shows the "评论" label at the top and leaves the bottom badge empty; any other
     * string, e.g. "7", shows on both.
     */
    private void setCommentCount(String commentCount) {
        if (!commentCount.equals("0")) {
            commentNumView.setText("" + commentCount);
            bottomCommentNumView.setText("" + commentCount);
        } else {
            commentNumView.setText("评论");
            bottomCommentNumView.setText("");
        }
    }

    private void updatePraiseState(ContentPayVideoInfo videoInfo) {
        if (videoInfo.getIs_like()) {
            // The tinted selected icon is built once and cached; both icon views share that one
            // drawable.
            if (praiseDrawable == null) {
                Drawable praiseDrawable0 = ContextCompat.getDrawable(mContext, R.mipmap.praise_icon_selected);
                praiseDrawable = TintUtil.tint(praiseDrawable0,
                        ConfigHelper.getColorMainInt(mContext));
            }
            praiseIcon.setImageDrawable(praiseDrawable);
            bottomPraiseIcon.setImageDrawable(praiseDrawable);
            praiseNumView.setTextColor(ConfigHelper.getColorMainInt(mContext));
        } else {
            praiseIcon.setImageResource(R.mipmap.praise_icon);
            bottomPraiseIcon.setImageResource(R.mipmap.praise_icon);
            // The unliked state returns the count text to a fixed dark gray instead of the theme
            // color.
            praiseNumView.setTextColor(Color.parseColor("#222222"));
        }
        if (!videoInfo.getLike_num().equals("0")) {
            praiseNumView.setText("" + videoInfo.getLike_num());
        } else {
            praiseNumView.setText("点赞");
        }
    }

    /**
     * Only logged-in users are reported, and a single watch report is posted 15 seconds after
     * init; run does not reschedule itself and its results are ignored.
     */
    private void startHeartbeat() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                RetrofitManager.getInstance().create(VideoService.class).reportWatch(Integer.parseInt(videoId)).enqueue(new HttpCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int errCode) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> pojo) {


                    }
                });
            }
        };
        HandlerUtils.getInstance().postDelayed(heartbeatTask, 15 * 1000);
    }

    @Override
    public void onBackPressed() {
        // In landscape on the native player, Back first returns to portrait and leaves full
        // screen, and it is consumed without closing the screen.
        if (playView.getVisibility() == View.VISIBLE) {
            if (!playView.isPortrait()) {
                ActivityStack.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playView.exitFullScreen();
                return;
            }
        }
        super.onBackPressed();
        // The callback receives the bound info, which is still null if the first page never
        // loaded, and is cleared so it fires once.
        if (callBack!=null&&needCallBack) {
            callBack.getData(videoInfo);
            callBack = null;
        }

    }

    @Override
    public void onDestroy() {
        // Drops the pending watch report so it is not sent after the screen is gone.
        HandlerUtils.getInstance().removeCallbacks(heartbeatTask);
        // Clearing only when finishing keeps the callback across a destroy-and-recreate, such as a
        // configuration change.
        if (isFinishing()) {
            callBack = null;
        }
        super.onDestroy();
    }

    /**
     * 收到本视频的评论回复事件时弹出回复框
     */
    public void onEvent(ReplyInfoEvent replyEvent) {
        // Both the video id and the "comment" type must match, so reply events for other content
        // are ignored.
        if (replyEvent.getSideId() == Integer.valueOf(videoId) && "comment".equals(replyEvent.getType())) {
            showReplyView(replyEvent.getSideId(), replyEvent.getReplyId(), replyEvent.getReplyUsername());
        }
    }

    /**
     * 显示评论弹层
     */
    public void showBottomReplyView() {
        if (UserManager.getInstance().isLogin()) {
            // Reply id 0 addresses the video itself, so the new comment is top-level and the box
            // addresses "楼主".
            showReplyView(Integer.valueOf(videoId), 0, "楼主");
        } else {
            LoginGuardUtil.goToLogin(mContext);
        }
    }

    /**
     * @param replayId        回复内容id
     * @param replayNickname  回复内容对应的昵称
     */
    public void showReplyView(final int sideId, final int replayId, final String replayNickname) {
        // If the limit check for case 1 reports a limit, no reply box is shown.
        if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            return;
        }
        // A fresh dialog is created per call, and its success listener captures this call's
        // replayId.
        commentView = new VideoCommentView();
        commentView.setReplyType(1);
        commentView.showDialog(getSupportFragmentManager(), sideId, replayId, replayNickname, "", false, 0);
        commentView.setOnReplySuccessListener(new Function1<PaiReplyCallBackEntity, Unit>() {
            @Override
            public Unit invoke(PaiReplyCallBackEntity paiReplyCallBackEntity) {
                // A positive replayId is a reply to an existing comment: each comment adapter with
                // that id gets reply_num raised by one, e.g. "5" to "6", and the new reply is
                // appended only while fewer than 3 replies are previewed.
                if (replayId > 0) {
                    List<VideoCommentAdapter> adapters = adapter.findAdaptersByType(VideoCommentAdapter.class);
                    for (VideoCommentAdapter replyAdapter : adapters) {
                        PaiReplyEntity replyEntity = replyAdapter.getReplyEntity();
                        if (replyEntity.getId() == replayId) {
                            List<PaiReplyEntity> paiReplyEntities = replyEntity.getItems();
                            replyEntity.setReply_num("" + (Integer.valueOf(replyEntity.getReply_num()) + 1));
                            if (paiReplyEntities.size() < 3) {
                                PaiReplyEntity reply2Add = paiReplyCallBackEntity.getReply().getData();
                                if (reply2Add.getAttaches() != null && reply2Add.getAttaches().size() > 0) {
                                    // Replies with attachments get a "[图片]" marker appended unless
                                    // the text already has one.
                                    if (!reply2Add.getContent().contains("[图片]")) {
                                        reply2Add.setContent(reply2Add.getContent() + "[图片]");
                                    }
                                }
                                paiReplyEntities.add(reply2Add);
                            }
                            replyAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Top-level comments go through the adapter; if the footer still showed the
                    // empty-comments state 1108, it becomes the end state 1105.
                    adapter.addReply(paiReplyCallBackEntity.getReply());
                    if (adapter.getFooterState() == 1108) {
                        adapter.setFooterState(1105);
                    }
                }
                // The total comes from the server's response rather than from counting locally.
                setCommentCount(paiReplyCallBackEntity.getReply_num());
                return Unit.INSTANCE;
            }
        });
    }


    public void showShareDialog() {
        // The dialog is built once and reused, while the share entity is rebuilt from shareInfo on
        // each call.
        if(shareDialog==null) {
            shareDialog = new ShareDialog.Builder(mContext, 8).build();
        }
        ShareEntity entity = new ShareEntity(videoId + "", shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDesc(), shareInfo.getImage(), 8, 0, 0, 1, shareInfo.getDirect());
        LocalShareEntity localShareEntity = new LocalShareEntity(shareInfo.getUrl(), null);
        shareDialog.showShare(entity, localShareEntity, null);
    }
}
