/*
 * Binds a paged list of short-video posts and ad slots into a RecyclerView and picks each row's
 * layout from the entity's type. Binding a video row sets up its overlay controls: likes (changed
 * on screen first, then sent, and rolled back on failure), comments, follow, rewards or gifts,
 * topic, link, and the interceptor stub for posts still publishing. Work that needs measured sizes
 * waits for attachment: onViewAttachedToWindow refreshes follow state, posts bindVideoLayout to
 * size the cover, and loads ads. Entities are shared mutable state, because click handlers write
 * counts and flags back into them and a later bind shows those values.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.RankListActivity;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.activity.GiftListActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.LocationPicker;
import com.pelmevex.app89845.activity.Pai.RewardActivity;
import com.pelmevex.app89845.activity.adapter.LeaderboardAdapter;
import com.pelmevex.app89845.entity.live.userBean;
import com.pelmevex.app89845.fragment.pai.NewDetailVideoFragment;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.util.RouteUtil;
import com.pelmevex.app89845.webviewlibrary.WebViewConfigUtil;
import com.pelmevex.app89845.wedgit.SimpleGestureListener;
import com.pelmevex.app89845.wedgit.VideoLikeView;
import com.pelmevex.app89845.wedgit.previewredpacket.CircleTaskProgress;
import com.pelmevex.app89845.wedgit.video.ExpandTextView;
import com.pelmevex.app89845.wedgit.video.JsCommentListView;
import com.pelmevex.app89845.wedgit.video.VideoCommentListView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.common.CommonUserEntity;
import com.qianfanyun.base.entity.forum.ThumbsUpEntity;
import com.qianfanyun.base.entity.gdt.GdtAdEntity;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.qianfanyun.base.entity.pai.TopicEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.entity.reward.RewardDataEntity;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.util.ContentSpanUtil;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.util.PaiUpdateUtil;
import com.qianfanyun.base.util.ScreenUtil;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.wedgit.JsReplyView;
import com.qianfanyun.base.wedgit.VideoCommentView;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.ColorUtil;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import image.ImageLoader;

import helper.DialogUtil;
import helper.LikeResultHandler;

import user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import http.HttpCallback;

import record.CollectManager;

import api.ForumApi;
import api.PostLikeApi;
import api.UserFollowApi;

import callback.DataCallback;

import config.AppConfig;

import network.RetrofitManager;

import math.MathUtil;

import player.VideoPlayerController;

import ad.AdListener;
import ad.AdManager;

/**
 * A raw RecyclerView.Adapter, so bind and attach callbacks tell the two holder kinds apart with
 * instanceof. The adapter owns the entity list and changes entities in place.
 */
public class NewDetailVideoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own copy: setEntities and setSingleEntity clear and refill it instead of
     * keeping the caller's list, so later changes to that list are not seen.
     */
    private List<PaiNewDetailEntity> entities = new ArrayList<>();
    /**
     * Set through setClickListener and attached to each share button at bind time; a holder bound
     * before it is set keeps a null listener until it is bound again.
     */
    private View.OnClickListener clickListener;
    /**
     * Only its visibility at holder creation is read, to choose the pile layout's left margin.
     */
    private CircleTaskProgress taskProgress;
    private String sourceTag;
    private int pageSource;
    /**
     * Replaced on every bindRewardList call. bindRewardAvatars writes into whichever instance was
     * set last, so it has to run right after the list it belongs to is bound.
     */
    private LeaderboardAdapter rewardAdapter;
    /**
     * Created lazily by showProgress and reused for every later follow or unfollow.
     */
    private ProgressDialog progressDialog;
    private Context context;
    // 是否发布失败了
    private boolean publishFailed = false;
    private FragmentManager fragmentManager;
    private Activity activity;
    private RecyclerView recyclerView;
    private Drawable likeDrawable;
    /**
     * Set when a follow tap sends a logged-out user to login; loginCancelled is set when a like
     * tap does. Only resetFlags clears them, so callers read them and then reset.
     */
    private boolean loginRequested = false;
    private boolean loginCancelled = false;
    /**
     * Told about ad load failures, with the adapter position captured at bind time.
     */
    private AdFailListener callback;
    private VideoCommentView videoCommentView;
    private JsReplyView jsReplyView;
    private ReplyConfig replyConfig;
    private GestureDetector gestureDetector;
    /**
     * One LayoutParams object, shared by every holder's spaceView, with its height set to twice
     * the screen height in the constructor.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Replaces the contents and redraws everything. An empty list leaves the adapter empty; a null
     * list throws from addAll.
     */
    public void setEntities(List<PaiNewDetailEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * The activity is used for screen-size queries, for starting GiftListActivity for a result and
     * for the destroyed check before covers load. The context is used for inflating, routing and
     * toasts.
     */
    public NewDetailVideoAdapter(Context context, RecyclerView recyclerView, CircleTaskProgress taskProgress, Activity activity, FragmentManager fragmentManager, AdFailListener callback) {
        this.context = context;
        this.taskProgress = taskProgress;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;

        inflater = LayoutInflater.from(context);
        this.callback = callback;
        itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // For example, a screen height of 2340 gives every spacer a height of 4680.
        itemLayoutParams.height = ScreenUtil.getScreenHeight(activity) * 2;
    }


    /**
     * A negative index is ignored, so indexOfTarget's -1 can be passed straight in. An index past
     * the end still throws from List.remove.
     */
    public void removeItem(int index) {
        if (index >= 0) {
            entities.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Removes only the first entity whose target id matches; with no match the list stays
     * unchanged.
     */
    public void deletePai(int tid) {
        int index = indexOfTarget(tid);
        if (index >= 0) {
            entities.remove(index);
            notifyItemRemoved(index);
        }
    }


    /**
     * Linear scan by target id that returns the first matching position, or -1.
     */
    public int indexOfTarget(int tid) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getTarget_id() == tid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the first attachment's size counts. A post with no attachments reports 0 here, and
     * getPlayUrl reports an empty string.
     */
    public int getAttachWidth(int position) {
        List<CommonAttachEntity> attaches = entities.get(position).getAttaches();
        return attaches != null && attaches.size() != 0 ? attaches.get(0).getWidth() : 0;
    }

    public int getAttachHeight(int position) {
        List<CommonAttachEntity> attaches = entities.get(position).getAttaches();
        return attaches != null && attaches.size() != 0 ? attaches.get(0).getHeight() : 0;
    }

    public String getPlayUrl(int position) {
        List<CommonAttachEntity> attaches = entities.get(position).getAttaches();
        return attaches != null && attaches.size() != 0 ? attaches.get(0).getPlay_url() : "";
    }

    public boolean isFullVideoAt(int index) {
        return entities.get(index).isFullVideo();
    }

    /**
     * Any exception, such as a null author or an index out of range, is printed and becomes an
     * empty string.
     */
    public String getAuthorDirect(int position) {
        try {
            return entities.get(position).getAuthor().getDirect();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Shows just this one post and discards all others.
     */
    public void setSingleEntity(PaiNewDetailEntity entity) {
        entities.clear();
        entities.add(entity);
        notifyDataSetChanged();
    }

    /**
     * A null entity falls back to 0x7F, which onCreateViewHolder maps to the video layout;
     * otherwise the entity's own type decides. Only 0x7F and 0x1F5 get a holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (entities == null || entities.get(position) == null) {
            return 0x7F;
        }
        return entities.get(position).getType();
    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0x7F:
                return new VideoViewHolder(inflater.inflate(R.layout.item_pai_detail_video_list, parent, false));
            case 0x1F5:
                return new GdtViewHolder(inflater.inflate(R.layout.layout_video_detail_ad, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Appends the new entities and notifies only the inserted range, starting at the old size.
     * With 10 items and 5 new ones, positions 10 to 14 are reported as inserted.
     */
    public void addData(List<PaiNewDetailEntity> entities) {
        int pos = this.entities.size();
        this.entities.addAll(entities);
        notifyItemRangeInserted(pos, entities.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            final PaiNewDetailEntity entity = entities.get(position);

            // The entity is stored on the holder first, because the attach callbacks and the
            // full-screen listeners read it from there and not from the list.
            viewHolder.setEntity(entity);

            // A target id of zero or less marks a post that has not finished publishing: the
            // interceptor stub covers the row and the decor overlay is hidden. A real id hides the
            // stub again, which matters when a recycled holder showed it before.
            if (entity.getTarget_id() <= 0) {
                bindPublishFailedHint(viewHolder);
                viewHolder.decorLayout.setVisibility(View.GONE);
            } else {
                hideInflateStub(viewHolder);
                viewHolder.decorLayout.setVisibility(View.VISIBLE);
            }

            bindDoubleTapGesture(viewHolder, entity);
            bindActions(viewHolder, entity);
            bindItemViews(viewHolder, entity);
            bindRewardButton(viewHolder, entity);
            bindRewardList(viewHolder, entity);
            bindLink(viewHolder, entity);

            // Share controls appear only for status 1. INVISIBLE, unlike GONE, keeps their space,
            // so the button column does not shift.
            if (entity.getStatus() == 1) {
                viewHolder.shareLayout.setVisibility(View.VISIBLE);
                viewHolder.shareText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shareLayout.setVisibility(View.INVISIBLE);
                viewHolder.shareText.setVisibility(View.INVISIBLE);
            }

            // Only landscape attachments, with width greater than height, get the full-screen
            // button. A square video does not. A null attachment list hides the button.
            if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
                if (entity.getAttaches().get(0).getWidth() > entity.getAttaches().get(0).getHeight()
                ) {
                    viewHolder.fullLookImage.setVisibility(View.VISIBLE);
                    // holder and viewHolder are the same object here, passed once untyped and once
                    // typed.
                    viewHolder.fullLookImage.setOnClickListener(new FullScreenClickListener(NewDetailVideoAdapter.this, entity, holder, viewHolder));
                } else {
                    viewHolder.fullLookImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.fullLookImage.setVisibility(View.GONE);
            }


        } else if (holder instanceof GdtViewHolder) {
            // Ad holders only remember their ad entity and position at bind time; the ad itself is
            // loaded in onViewAttachedToWindow.
            GdtViewHolder gdtViewHolder = (GdtViewHolder) holder;
            gdtViewHolder.setAdEntity(entities.get(position).getGdtAdEntity());
            gdtViewHolder.setAdPosition(position);
        }
    }

    /**
     * Only the first tag is shown, and a tap routes to its direct link; with no tags the topic row
     * is hidden. Concatenating with "" turns a null name into the text "null" instead of throwing.
     */
    private void bindTopic(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (entity.getTags() != null && entity.getTags().size() > 0) {
            final TopicEntity.DataEntity topic = entity.getTags().get(0);
            viewHolder.topicLayout.setVisibility(View.VISIBLE);
            viewHolder.topicText.setText(topic.getName() + "");
            viewHolder.topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(context, topic.getDirect(), false);
                }
            });
        } else {
            viewHolder.topicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh GestureDetector for this entity and feeds it every touch on the video view.
     * This gives holding for double speed, double tap to like, and single tap to pause or resume.
     * Rows without attachments get no detector.
     */
    private void bindDoubleTapGesture(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        // Hidden on every bind, so a holder recycled during a long press does not keep showing the
        // speed badge.
        viewHolder.speedLayout.setVisibility(View.GONE);
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            final GestureDetector detector = new GestureDetector(context, new SimpleGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown lets the detector keep receiving the rest of the
                    // gesture, which the tap and press callbacks below depend on.
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                    super.onShowPress(e);
                    // Speed rises to 2.0 as soon as the press is held; the touch listener below
                    // restores 1 on ACTION_UP.
                    VideoPlayerController.INSTANCE.setSpeed(2.0f);
                    viewHolder.speedLayout.setVisibility(View.VISIBLE);
                    viewHolder.speedText.setText("2.0X");
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap can only like, never unlike. It plays the heart at the tap
                    // point each time but calls toggleLike only when the post is not yet liked and
                    // the like button is enabled, and the button is disabled while a toggle runs.
                    if (entity.likeEnable()) {
                        if (viewHolder.likeHintStub != null) {
                            viewHolder.likeHintStub.setVisibility(View.GONE);
                        }

                        if (UserManager.getInstance().isLogin()) {
                            // Centers the heart on the touch point: a tap at x 500 with a 200-wide
                            // view puts the view's left edge at 400.
                            viewHolder.videoLikeView.setX(e.getX() - (viewHolder.videoLikeView.getWidth() / 2));
                            viewHolder.videoLikeView.setY(e.getY() - (viewHolder.videoLikeView.getHeight() / 2));
                            viewHolder.videoLikeView.playLike();
                            if (entity.getIs_liked() == 0 && viewHolder.likeImage.isEnabled()) {
                                toggleLike(entity, viewHolder, false);
                            }
                        } else {
                            LoginGuardUtil.toLogin(context);
                        }
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Only playerState values 3 and 4 act: 3 pauses and shows the play icon, 4
                    // resumes and hides it. Any other state ignores the tap.
                    if (NewDetailVideoFragment.playerState == 3) {
                        VideoPlayerController.INSTANCE.pause();
                        viewHolder.playImage.setVisibility(View.VISIBLE);
                    } else if (NewDetailVideoFragment.playerState == 4) {
                        VideoPlayerController.INSTANCE.resume();
                        viewHolder.playImage.setVisibility(View.GONE);
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });
            viewHolder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A visible badge is how this listener knows that a long press raised the
                    // speed. Lifting the finger then restores normal speed, and the event still
                    // goes on to the detector.
                    if (viewHolder.speedLayout.getVisibility() == View.VISIBLE) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            VideoPlayerController.INSTANCE.setSpeed(1);
                            viewHolder.speedLayout.setVisibility(View.GONE);
                        }
                    }
                    return detector.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * An empty link url hides the link row. Otherwise a tap opens the url through LoginGuardUtil,
     * the icon loads only when one is given, and the text is set even when empty.
     */
    private void bindLink(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        final String linkUrl = entity.getLink_url();
        String linkTag = entity.getLink_icon();
        String linkTxt = entity.getLink_text();
        if (TextUtils.isEmpty(linkUrl)) {
            viewHolder.videoLinkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.videoLinkLayout.setVisibility(View.VISIBLE);
            viewHolder.videoLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginGuardUtil.openUrl(context, linkUrl);
                }
            });
            if (TextUtils.isEmpty(linkTag)) {
                viewHolder.videoLinkImage.setVisibility(View.GONE);
            } else {
                viewHolder.videoLinkImage.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.load(viewHolder.videoLinkImage, linkTag);
            }
            viewHolder.videoLinkText.setText(linkTxt);
        }
    }

    /**
     * The liked state uses the main-color tinted drawable, built once into likeDrawable and shared
     * by every holder; the unliked state uses the white resource.
     */
    private void bindLikeButton(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (entity.getIs_liked() == 1) {
            if (likeDrawable == null) {
                likeDrawable = TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.video_zan), ConfigHelper.getColorMainInt(context));
            }
            viewHolder.likeImage.setImageDrawable(likeDrawable);
        } else {
            viewHolder.likeImage.setImageResource(R.mipmap.video_zan_white);
        }
        viewHolder.setLikeNum(entity.getLike_num() + "");
        viewHolder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickable stays false until the request's onAfter runs. A fast click that
                // sends no request makes it clickable again at once.
                viewHolder.likeImage.setClickable(false);
                if (UserManager.getInstance().isLogin()) {
                    if (!ClickUtil.isFastClick()) {
                        toggleLike(entity, viewHolder, false);
                    } else {
                        viewHolder.likeImage.setClickable(true);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    viewHolder.likeImage.setClickable(true);
                    // Records that a like tap sent the user to the login screen; read through
                    // isLoginCancelled.
                    loginCancelled = true;
                }
            }
        });

        // When likes are disabled, the like and the reply controls both become INVISIBLE and keep
        // their space, so the reply controls follow likeEnable too.
        if (!entity.likeEnable()) {
            viewHolder.likeImage.setVisibility(View.INVISIBLE);
            viewHolder.likeNumText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.likeNumText.setVisibility(View.VISIBLE);
            viewHolder.likeImage.setVisibility(View.VISIBLE);
        }


        if (!entity.likeEnable()) {
            viewHolder.replyImage.setVisibility(View.INVISIBLE);
            viewHolder.replyNumText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.replyImage.setVisibility(View.VISIBLE);
            viewHolder.replyNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the like on screen first. It animates the button; when the animation ends it adjusts
     * the count, swaps the icon and is_liked, then calls submitLike, which rolls everything back
     * if the request fails. Unpublished posts, with a target id of 0 or below, are ignored.
     */
    public void toggleLike(PaiNewDetailEntity entity, VideoViewHolder viewHolder, boolean isServerNum) {
        if (entity.getTarget_id() <= 0) {
            return;
        }
        // The count and state before the toggle are captured here, and num is what a failed
        // request restores. With 10 likes and not liked, the screen shows 11, and a failure puts
        // back 10.
        final String num = entity.getLike_num() + "";
        // Stays disabled until the request's onAfter, which also blocks double-tap likes in the
        // meantime.
        viewHolder.likeImage.setEnabled(false);
        final int isLiked = entity.getIs_liked();
        AnimatorSet zanAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
        zanAnim.setTarget(viewHolder.likeImage);
        zanAnim.start();
        zanAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // The count changes only when its text has no "w". It goes down one if the
                    // post was liked, up one if not, and never below 0.
                    if (!(entity.getLike_num() + "").contains("w")) {
                        int likeNumInt = entity.getLike_num();
                        if (isLiked == 1) {
                            likeNumInt--;
                        } else if (isLiked == 0) {
                            likeNumInt++;
                        }
                        likeNumInt = likeNumInt < 0 ? 0 : likeNumInt;
                        entity.setLike_num(likeNumInt);
                        viewHolder.setLikeNum(likeNumInt + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isLiked == 1) {
                    viewHolder.likeImage.setImageResource(R.mipmap.video_zan_white);
                    entity.setIs_liked(0);
                } else if (isLiked == 0) {
                    viewHolder.likeImage.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.video_zan), ConfigHelper.getColorMainInt(context)));
                    entity.setIs_liked(1);
                }
                // Runs after is_liked was flipped, so submitLike sees the new state.
                submitLike(entity, viewHolder, num, isServerNum);
            }
        });

    }

    /**
     * Sends the new like state to one of two endpoints chosen by target type: type 1 goes to
     * ForumApi.thumbsUp with the author and content, and other types go to PostLikeApi.like. Both
     * paths re-enable the button in onAfter and send failures through onOtherRet.
     */
    private void submitLike(PaiNewDetailEntity entity, VideoViewHolder viewHolder, String num, boolean isServerNum) {
        // This is the state after toggleLike flipped it, so 1 means the request is a like and 0 an
        // unlike.
        final int isLiked = entity.getIs_liked();
        viewHolder.likeImage.setEnabled(false);
        if (entity.getTarget_type() == 1) {
            RetrofitManager.getInstance().create(ForumApi.class).thumbsUp(isLiked, entity.getAuthor().getUser_id() + "",
                    entity.getTarget_id() + "", entity.getContent() + "", 3)
                    .enqueue(new HttpCallback<BaseEntity<ThumbsUpEntity>>() {
                        @Override
                        public void onFail(retrofit2.Call<BaseEntity<ThumbsUpEntity>> call, Throwable error, int code) {
                            onOtherRet(null, code);
                        }

                        @Override
                        public void onSuc(BaseEntity<ThumbsUpEntity> data) {
                            if (entity.getTarget_type() == 1) {
                                PaiUpdateUtil.updateLike(entity.getTarget_id(), (isLiked == 1) ? true : false);
                            } else {
                                if (isServerNum) {
                                    //如果提交成功
                                    if (data.getData() != null) {
                                        viewHolder.setLikeNum(num);
                                        int numInt = Integer.parseInt(num);
                                        entity.setLike_num(numInt >= 0 ? numInt : 0);
                                    }
                                } else {
                                    PaiUpdateUtil.updateLike(entity.getTarget_id(), (isLiked == 1) ? true : false);
                                }
                            }
                            if (isLiked == 0) {
                                CollectManager.getInstance().report(String.valueOf(UserManager.getInstance().getUid()),
                                        String.valueOf(entity.getTarget_id()), entity.getContent(), 1, "6");
                            } else {
                                CollectManager.getInstance().report(String.valueOf(UserManager.getInstance().getUid()),
                                        String.valueOf(entity.getTarget_id()), entity.getContent(), 2, "6");
                            }

                            // Only a like, not an unlike, hands the response data to
                            // LikeResultHandler.
                            if (isLiked == 1) {
                                LikeResultHandler.handle(data.getData());
                            }
                        }

                        // Rolls back the change made on screen: the count and its text return to
                        // num, and is_liked and the icon flip back. onFail forwards here with null
                        // data, so a failed call gets the same rollback.
                        @Override
                        public void onOtherRet(BaseEntity<ThumbsUpEntity> data, int ret) {
                            viewHolder.setLikeNum(num);
                            int numInt = Integer.parseInt(num);
                            entity.setLike_num(numInt < 0 ? 0 : numInt);
                            if (entity.getIs_liked() == 1) {
                                entity.setIs_liked(0);
                                viewHolder.likeImage.setImageResource(R.mipmap.video_zan_white);
                            } else {
                                entity.setIs_liked(1);
                                viewHolder.likeImage.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.video_zan), ConfigHelper.getColorMainInt(context)));
                            }
                        }

                        @Override
                        public void onAfter() {
                            // Runs after success or failure, so the button becomes usable again
                            // either way.
                            viewHolder.likeImage.setEnabled(true);
                            viewHolder.likeImage.setClickable(true);
                        }
                    });
        } else {
            // isServerNum is sent as the second argument, as 1 or 0.
            RetrofitManager.getInstance().create(PostLikeApi.class).like(entity.getTarget_id() + "", isServerNum ? 1 : 0, 1).enqueue(new HttpCallback<BaseEntity<Void>>() {
                @Override
                public void onSuc(BaseEntity<Void> data) {
                    if (entity.getTarget_type() == 1) {
                        PaiUpdateUtil.updateLike(entity.getTarget_id(), (isLiked == 1) ? true : false);
                    } else {
                        // On this path the count is set back to num, the value before the toggle,
                        // when the response carries data.
                        if (isServerNum) {
                            //如果提交成功
                            if (data.getData() != null) {
                                viewHolder.setLikeNum(num);
                                int numInt = Integer.parseInt(num);
                                entity.setLike_num(numInt >= 0 ? numInt : 0);
                            }
                        } else {
                            PaiUpdateUtil.updateLike(entity.getTarget_id(), (isLiked == 1) ? true : false);
                        }
                    }
                    if (isLiked == 0) {
                        CollectManager.getInstance().report(String.valueOf(UserManager.getInstance().getUid()),
                                String.valueOf(entity.getTarget_id()), entity.getContent(), 2, "6");
                    } else {
                        CollectManager.getInstance().report(String.valueOf(UserManager.getInstance().getUid()),
                                String.valueOf(entity.getTarget_id()), entity.getContent(), 1, "6");
                    }

                }

                @Override
                public void onOtherRet(BaseEntity<Void> data, int ret) {
                    viewHolder.setLikeNum(num);
                    int numInt = Integer.parseInt(num);
                    entity.setLike_num(numInt < 0 ? 0 : numInt);
                    if (entity.getIs_liked() == 1) {
                        entity.setIs_liked(0);
                        viewHolder.likeImage.setImageResource(R.mipmap.video_zan_white);
                    } else {
                        entity.setIs_liked(1);
                        viewHolder.likeImage.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.video_zan), ConfigHelper.getColorMainInt(context)));
                    }
                }

                @Override
                public void onAfter() {
                    viewHolder.likeImage.setEnabled(true);
                    viewHolder.likeImage.setClickable(true);
                }

                @Override
                public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable error, int ret) {
                    onOtherRet(null, ret);
                }
            });
        }

    }


    /**
     * The hint text opens the reply composer. The reply icon opens the comment list: a web
     * JsCommentListView when the post has a reply url, otherwise the native VideoCommentListView.
     * Each successful reply adds one to reply_num on the entity and in the text.
     */
    private void bindCommentButton(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        viewHolder.commentHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyToPai(viewHolder, entity, false);
            }
        });
        viewHolder.replyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getReply_url())) {
                    // Fast repeated taps are dropped only on the web path; the native path opens
                    // on every tap.
                    if (!ClickUtil.isFastClick()) {
                        JsCommentListView jsCommentListView = new JsCommentListView(context, fragmentManager, entity.getReply_num(), entity.getTarget_id(), sourceTag, entity.getReply_url());
                        jsCommentListView.setForumId(entity.getForum_id());
                        LogUtil.d("小视频帖子实体" + JSON.toJSONString(entity));
                        jsCommentListView.setOnReplySuccess(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                int replyNum = entity.getReply_num() + 1;
                                entity.setReply_num(replyNum);
                                viewHolder.setReplyNum(replyNum + "");
                                return null;
                            }
                        });
                        jsCommentListView.show();
                    }
                } else {
                    // Kept on the holder so onViewDetachedFromWindow can drop it when the row
                    // leaves the window.
                    viewHolder.commentListView = new VideoCommentListView();
                    viewHolder.commentListView.setOnReplyListener(new VideoCommentListView.OnReplyListener() {
                        @Override
                        public void onReplySuccess(PaiReplyCallBackEntity data) {
                            int replyNum = entity.getReply_num() + 1;
                            entity.setReply_num(replyNum);
                            viewHolder.setReplyNum(replyNum + "");
                        }
                    });
                    // The title given to the list is the author's name with the post-owner suffix.
                    viewHolder.commentListView.show(context, fragmentManager, entity.getTarget_id(), entity.getReply_num(), pageSource, entity.getContent(), entity.getReply_anonymous_type(), entity.getAuthor().getUsername() + "(楼主)", entity.getAuthor());
                }
            }
        });
        viewHolder.setReplyNum(entity.getReply_num() + "");
    }

    /**
     * Needs login and otherwise starts the login flow; the face-auth limit check with argument 1
     * can stop it without a message. Without a reply url a native VideoCommentView opens, and its
     * success also passes the reply to PaiUpdateUtil.addReply. With a url, a JsReplyView opens
     * with the ReplyConfig built below. showKeyboard reaches only the native view.
     */
    private void replyToPai(VideoViewHolder viewHolder, PaiNewDetailEntity entity, boolean showKeyboard) {
        if (UserManager.getInstance().isLogin()) {
            if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
                return;
            }
            if (TextUtils.isEmpty(entity.getReply_url())) {
                videoCommentView = new VideoCommentView();
                videoCommentView.show(fragmentManager, entity.getTarget_id(), 0, entity.getAuthor().getUsername() + "(楼主)", entity.getContent(), showKeyboard, entity.getReply_anonymous_type());
                videoCommentView.setOnReplySuccess(new Function1<PaiReplyCallBackEntity, Unit>() {
                    @Override
                    public Unit invoke(PaiReplyCallBackEntity data) {
                        int replyNum = entity.getReply_num() + 1;
                        viewHolder.setReplyNum(replyNum + "");
                        entity.setReply_num(replyNum);
                        PaiUpdateUtil.addReply(entity.getTarget_id(), data.getReply().getData());
                        return null;
                    }
                });
            } else {
                jsReplyView = new JsReplyView();
                replyConfig = new ReplyConfig();
                // The composer title is this prefix followed by the author name with the owner
                // suffix.
                replyConfig.page_title_pre = "回复 ";
                replyConfig.page_title_after = entity.getAuthor().getUsername() + "(楼主)";
                // The placeholder comes from app config when that is set, otherwise from the
                // string resource, the same rule the holder uses for its hint text.
                if (TextUtils.isEmpty(AppConfig.getInstance().getVideoCommentHint())) {
                    replyConfig.contentPlaceholder = context.getResources().getString(R.string.video_comment_hint);
                } else {
                    replyConfig.contentPlaceholder = AppConfig.getInstance().getVideoCommentHint();
                }
                replyConfig.hideUser = entity.getReply_anonymous_type();
                replyConfig.login = 0;
                replyConfig.content = 1;
                replyConfig.style = 0;
                replyConfig.emoticon = 1;
                replyConfig.at = 1;
                replyConfig.attach = 3;
                replyConfig.filter_type = 1;
                replyConfig.callBackName = "";
                // Attachment options go to the web composer as a fixed JSON string.
                replyConfig.attach_options = "{\"picFormat\":0,\"picMaxSize\":1280,\"compressOption\":80,\"uploadNum\":9,\"uploadType\":0,\"showCamera\":true}";
                jsReplyView.show(fragmentManager, replyConfig, WebViewConfigUtil.getWebConfig(context), true, 0, entity.getForum_id(), entity.getTarget_id(), "0", entity.getAuthor().getUid() + "", "0", entity.getContent(), null);
                jsReplyView.setReplyListener(new JsReplyView.ReplyListener() {
                    @Override
                    public void onReplySuccess(PaiReplyCallBackEntity data) {
                        int replyNum = entity.getReply_num() + 1;
                        viewHolder.setReplyNum(replyNum + "");
                        entity.setReply_num(replyNum);
                    }
                });
            }
        } else {
            LoginGuardUtil.toLogin(context);
        }
    }

    private void bindShareButton(VideoViewHolder viewHolder) {
        viewHolder.shareLayout.setOnClickListener(clickListener);
    }

    /**
     * reward_mode 1 shows a reward icon that opens RewardActivity, and 2 shows a gift icon that
     * opens GiftDialog; any other value hides the icon. Both modes refuse the author's own post
     * with a toast and send logged-out users to login, mode 1 by starting LoginActivity directly
     * and mode 2 through LoginGuardUtil.
     */
    private void bindRewardButton(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (entity.getReward_mode() == 1) {
            viewHolder.giftImage.setVisibility(View.VISIBLE);
            viewHolder.giftImage.setImageResource(R.mipmap.video_send_reward);
            viewHolder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin()) {
                        CommonUserEntity author = entity.getAuthor();
                        if (author.getUser_id() == UserManager.getInstance().getUid()) {
                            Toast.makeText(context, "不能给自己打赏哦", Toast.LENGTH_SHORT).show();
                        } else {
                            RewardDataEntity data = new RewardDataEntity();
                            data.setToUid(author.getUser_id());
                            // Target type 1 maps to 1 and every other type to 2, the same mapping
                            // the gift and more-list paths use.
                            if (entity.getTarget_type() == 1) {
                                data.setTargetType(1);
                            } else {
                                data.setTargetType(2);
                            }
                            data.setTargetLink("");
                            data.setTargetTid(entity.getTarget_id());
                            data.setTargetSource(0);
                            data.setNeedUrl(true);
                            Intent rewardIntent = new Intent(context, RewardActivity.class);
                            rewardIntent.putExtra("data", data);
                            context.startActivity(rewardIntent);
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));

                    }
                }
            });
        } else if (entity.getReward_mode() == 2) {
            viewHolder.giftImage.setVisibility(View.VISIBLE);
            viewHolder.giftImage.setImageResource(R.mipmap.video_send_gift);

            viewHolder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin()) {
                        if (UserManager.getInstance().getUid() == entity.getAuthor().getUser_id()) {
                            Toast.makeText(context, "不能给自己送礼哦~", Toast.LENGTH_SHORT).show();
                        } else {
                            GiftDialog dialog = new GiftDialog();
                            GiftSourceEntity sourceEntity = new GiftSourceEntity();
                            sourceEntity.setTargetId(entity.getTarget_id());
                            sourceEntity.setToUid(entity.getAuthor().getUser_id());
                            if (entity.getTarget_type() == 1) {
                                sourceEntity.setType(1);
                            } else {
                                sourceEntity.setType(2);
                            }
                            dialog.show(fragmentManager, sourceEntity);
                        }
                    } else {
                        LoginGuardUtil.toLogin(context);
                    }
                }
            });
        } else {
            viewHolder.giftImage.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the row a new horizontal, reversed LinearLayoutManager and a new LeaderboardAdapter on
     * every bind, so nothing from the holder's previous post remains, then fills it through
     * bindRewardAvatars.
     */
    private void bindRewardList(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        // reverseLayout true puts the first item at the end side of the row.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        manager.setStackFromEnd(false);
        viewHolder.rewardList.setLayoutManager(manager);
        rewardAdapter = new LeaderboardAdapter(context, new HashMap<>(), true);
        viewHolder.rewardList.setAdapter(rewardAdapter);
        // totalNum is reward_str parsed as an int. An empty string leaves 0, and a string that
        // does not parse falls back to the list size: "12" gives 12, while an unparsable value
        // with 5 rewarders gives 5.
        int totalNum = 0;
        try {
            if (!TextUtils.isEmpty(entity.getReward_str())) {
                totalNum = Integer.parseInt(entity.getReward_str());
            }
        } catch (Exception e) {
            if (entity.getReward_list() != null) {
                totalNum = entity.getReward_list().size();
            }
        }
        bindRewardAvatars(entity.getReward_list(), totalNum);
        // The more action opens the rank list for mode 1, or GiftListActivity for a result with
        // request code 564 for mode 2; other modes do nothing.
        rewardAdapter.setOnMoreClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (entity.getReward_mode() == 1) {
                    Intent itn = new Intent(context, RankListActivity.class);
                    itn.putExtra("tid", entity.getTarget_id());
                    RewardDataEntity data = new RewardDataEntity();
                    data.setToUid(entity.getAuthor().getUser_id());
                    if (entity.getTarget_type() == 1) {
                        data.setTargetType(1);
                        itn.putExtra("type", 1);
                    } else {
                        data.setTargetType(2);
                        itn.putExtra("type", 2);
                    }
                    data.setTargetLink("");
                    data.setTargetTid(entity.getTarget_id());
                    data.setTargetSource(0);
                    data.setNeedUrl(true);
                    itn.putExtra("data", data);
                    context.startActivity(itn);
                } else if (entity.getReward_mode() == 2) {
                    Intent itn = new Intent(context, GiftListActivity.class);
                    itn.putExtra("target_id", entity.getTarget_id());
                    itn.putExtra("author_id", entity.getAuthor().getUser_id());
                    if (entity.getTarget_type() == 1) {
                        itn.putExtra("from_type", 1);
                    } else {
                        itn.putExtra("from_type", 2);
                    }
                    activity.startActivityForResult(itn, 564);
                }
                return null;
            }
        });
    }


    /**
     * Shows at most three rewarders, then appends one entry with every field null as the last
     * item, and passes the list with totalNum to the adapter. With 5 rewarders the adapter gets 4
     * entries plus the total. A null or empty list leaves the adapter as bindRewardList created
     * it.
     */
    public void bindRewardAvatars(List<CommonUserEntity> rewardEntities, int totalNum) {
        if (rewardEntities != null && rewardEntities.size() > 0) {
            int showNum = rewardEntities.size();
            if (rewardEntities.size() > 3) {
                showNum = 3;
            }
            List<userBean> userIds = new ArrayList<>();
            for (int i = 0; i < showNum; i++) {
                CommonUserEntity reward = rewardEntities.get(i);
                userIds.add(new userBean(reward.getUser_id(), reward.getUser_id(),
                        reward.getAvatar(), null, null, null,
                        null, null, null, null, null));
            }
            userIds.add(new userBean(null, null,
                    null, null, null, null,
                    null, null, null, null, null));
            rewardAdapter.setData(userIds, totalNum);
        }
    }

    /**
     * The listener is set before the stub is made visible, because a ViewStub inflates on its
     * first setVisibility(VISIBLE) and that inflation fires onInflate. The inflated layer takes
     * the clicks and picks its toast from publishFailed at click time, so markPublishFailed
     * changes the message without a new bind.
     */
    private void bindPublishFailedHint(VideoViewHolder viewHolder) {
        //设置拦截点击的布局占位空间
        viewHolder.interceptorStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (publishFailed) {
                            Toast.makeText(context, "发布失败，请前往草稿箱查看", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "正在发布中，请稍后点击", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        viewHolder.interceptorStub.setVisibility(View.VISIBLE);
    }

    /**
     * 是否为长屏：列表的高宽比大于等于 2 比 1
     */
    private boolean isTallVideo() {
        // The ratio of list height to width: 2340 by 1080 gives about 2.17 and counts as tall,
        // while 1920 by 1080 gives about 1.78 and does not. A width of 0 makes the float division
        // infinite (true) or, with a height of 0, NaN (false).
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();
        float scaleHeight = (float) height / width;
        return scaleHeight >= 2f;
    }

    public boolean isLoginRequested() {
        return loginRequested;
    }

    public boolean isLoginCancelled() {
        return loginCancelled;
    }

    /**
     * Clears both login flags; the adapter never clears them by itself.
     */
    public void resetFlags() {
        loginRequested = false;
        loginCancelled = false;
    }

    /**
     * 加载广告
     */
    private void loadAdView(GdtViewHolder gdtViewHolder, String posId, int position) {
        // Clears any ad left in the container by an earlier load before requesting a new one into
        // it.
        gdtViewHolder.adContainer.removeAllViews();
        AdManager.getInstance().loadAd(context, posId, gdtViewHolder.adContainer, new AdListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onLoaded() {
                // The root container appears only after a load succeeds.
                gdtViewHolder.rootAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void loadFail() {
                // Reports the position captured in onBindViewHolder, not the holder's current
                // adapter position.
                callback.onLoadFail(position);
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = ((VideoViewHolder) holder);
            // Follow state is refreshed on every attach because toggleFollow updates every entity
            // by the same author, including rows bound earlier.
            bindFollow(viewHolder, viewHolder.entity);
            if (viewHolder.entity.getAttaches() == null || viewHolder.entity.getAttaches().size() == 0) {
                return;
            }
            // Rows without attachments skip sizing, so bindVideoLayout never gets an empty
            // attachment list from here.
            scheduleVideoBind(viewHolder, viewHolder.entity);
        } else if (holder instanceof GdtViewHolder) {
            GdtViewHolder gdtViewHolder = (GdtViewHolder) holder;
            // An ad loads on every attach, so a slot scrolled back into view loads again.
            loadAdView(gdtViewHolder, gdtViewHolder.getAdEntity().getAndroid_ad_id(), gdtViewHolder.getAdPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).commentListView = null;
        } else if (holder instanceof GdtViewHolder) {
            // Detaching any ad row calls destroy on the instance from AdManager.getInstance(), not
            // on something owned by this holder.
            AdManager.getInstance().destroy();
        }

    }

    /**
     * After inflation a ViewStub applies setVisibility to the view it inflated, so this also hides
     * an interceptor that is already inflated; before inflation it keeps the stub from inflating.
     */
    private void hideInflateStub(VideoViewHolder viewHolder) {
        if (viewHolder.interceptorStub != null) {
            viewHolder.interceptorStub.setVisibility(View.GONE);

        }
    }

    /**
     * Switches the interceptor's toast from the in-progress message to the failed one; nothing in
     * this adapter switches it back.
     */
    public void markPublishFailed() {
        publishFailed = true;
    }

    /**
     * Picks the action from the author's current is_followed: 0 follows and any other value
     * unfollows. It shows a progress dialog and disables the button until onAfter. On ret 0 it
     * updates the button, this entity and every other loaded entity by the same author; other
     * return codes and failures only run onAfter.
     */
    public void toggleFollow(PaiNewDetailEntity entity, VideoViewHolder viewHolder) {
        viewHolder.followButton.setEnabled(false);
        int followType;
        if (entity.getAuthor().getIs_followed() == 0) {
            showProgress("关注中...");
            followType = 1;
        } else {
            showProgress("取关中...");
            followType = 0;
        }
        RetrofitManager.getInstance().create(UserFollowApi.class).follow(entity.getAuthor().getUser_id() + "", followType).enqueue(new HttpCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                if (data.getRet() == 0) {
                    if (entity.getAuthor().getIs_followed() == 0) {
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        // forceClick false leaves the listener from bindFollow in place, so a
                        // second tap calls toggleFollow again and unfollows.
                        viewHolder.setFollowState(1, false, null, null);
                        entity.getAuthor().setIs_followed(1);
                    } else {
                        Toast.makeText(context, "取关成功", Toast.LENGTH_SHORT).show();
                        viewHolder.setFollowState(0, false, null, null);
                        entity.getAuthor().setIs_followed(0);
                    }
                    //处理所有数据集关注的状态
                    int userId = entity.getAuthor().getUser_id();
                    // Other rows by this author change only in their data; their buttons show it
                    // the next time bindFollow runs, on bind or attach.
                    for (int i = 0; i < entities.size(); i++) {
                        PaiNewDetailEntity dataEntity = entities.get(i);
                        if (dataEntity.getAuthor() != null && dataEntity.getAuthor().getUser_id() == userId) {
                            if (entity.getAuthor().getIs_followed() == 1) {
                                dataEntity.getAuthor().setIs_followed(1);
                            } else {
                                dataEntity.getAuthor().setIs_followed(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onAfter() {
                if (viewHolder.followButton != null) {
                    viewHolder.followButton.setEnabled(true);
                }
                hideProgress();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable error, int ret) {

            }
        });
    }

    private void bindActions(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        bindCommentButton(viewHolder, entity);
        bindLikeButton(viewHolder, entity);
        bindShareButton(viewHolder);
        // Any nonzero has_package shows the red-packet icon; 0 hides it.
        bindRedPacket(viewHolder, entity.getHas_package());
    }

    /**
     * bindFollow also runs on every attach, so follow changes made while the row was off screen
     * appear when it returns.
     */
    private void bindItemViews(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        bindLocation(viewHolder, entity);
        bindContent(viewHolder, entity);
        bindAvatar(viewHolder, entity);
        bindAuthor(viewHolder, entity);
        bindIpLocation(viewHolder, entity);
        bindFollow(viewHolder, entity);
        bindTopic(viewHolder, entity);
    }

    private void bindAuthor(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        // A null username shows as "@null", because of the string concatenation.
        viewHolder.usernameText.setText("@" + entity.getAuthor().getUsername());
        viewHolder.usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtil.route(context, entity.getAuthor().getDirect(), false);
            }
        });
    }

    private void bindAvatar(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        AvatarLoader.INSTANCE.load(viewHolder.avatarImage, entity.getAuthor().getAvatar());
        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtil.route(context, entity.getAuthor().getDirect(), false);
            }
        });
    }

    /**
     * Empty content hides the text. Otherwise the content is built into spans and shown with a
     * 290dp width for the collapse check. Expand state is kept on the entity only for target type
     * 2; for other types, expanding or tapping the text closes any SystemPostActivity and routes
     * to the thread page for this target id.
     */
    private void bindContent(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (StringUtil.isEmpty(entity.getContent())) {
            viewHolder.contentText.setVisibility(View.GONE);
        } else {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setContent(ContentSpanUtil.buildContent(context, viewHolder.contentText,
                    entity.getContent() + "", true, entity.getTags(), entity.getFrom(), 1, entity.getAuthor().getUser_id(), true, R.color.white_ffffff, false),
                    DensityUtil.dp2px(context, 290), entity.isExpand(), entity.getTarget_type() == 2);
            viewHolder.contentText.setExpandListener(new ExpandTextView.OnExpandListener() {
                @Override
                public void onShrink(ExpandTextView textView) {
                    if (entity.getTarget_type() == 2) {
                        entity.setExpand(false);
                    }
                }

                @Override
                public void onExpand(ExpandTextView textView) {
                    if (entity.getTarget_type() == 2) {
                        entity.setExpand(true);
                    } else {
                        ActivityStack.finishActivity(SystemPostActivity.class);
                        // The route is the app_name_pinyin scheme followed by thread/?tid=, the id
                        // and &replyid=0, so an id of 42 gives the scheme plus
                        // ://thread/?tid=42&replyid=0.
                        RouteUtil.route(context, context.getString(R.string.app_name_pinyin) + "://thread/?tid=" + entity.getTarget_id() + "&replyid=0", false);
                    }
                }
            });
            if (entity.getTarget_type() == 1) {
                viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityStack.finishActivity(SystemPostActivity.class);
                        RouteUtil.route(context, context.getString(R.string.app_name_pinyin) + "://thread/?tid=" + entity.getTarget_id() + "&replyid=0", false);
                    }
                });
            } else {
                // Clearing the listener matters for recycled holders that last showed a type-1
                // post.
                viewHolder.contentText.setOnClickListener(null);
            }
        }
    }

    /**
     * A null location hides the label. Otherwise the label shows the location string, and a tap
     * opens LocationPicker at its coordinates with a callback that ignores the result.
     */
    private void bindLocation(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (entity.getLocation() == null) {
            viewHolder.locationText.setVisibility(View.GONE);
        } else {
            viewHolder.locationText.setVisibility(View.VISIBLE);
            viewHolder.locationText.setText(entity.getLocation().getString() + "");
            viewHolder.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationPicker.show(context, entity.getLocation().getLat() + "", entity.getLocation().getLng() + "", entity.getLocation().getString(), true, "", new DataCallback<MapAddressResultData>() {
                        @Override
                        public void getData(MapAddressResultData addressResultData) {

                        }
                    });
                }
            });
        }
    }

    /**
     * The button is hidden when is_followed is -1 or 1, and on the current user's own post.
     * Otherwise it is shown, and a tap follows, or starts login and sets loginRequested.
     */
    private void bindFollow(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        if (entity.getAuthor().getIs_followed() == -1 || entity.getAuthor().getIs_followed() == 1 || entity.getAuthor().getUser_id() == UserManager.getInstance().getUid()) {
            viewHolder.followButton.setVisibility(View.GONE);
            viewHolder.followBgButton.setVisibility(View.GONE);
        } else {
            viewHolder.followButton.setVisibility(View.VISIBLE);
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin()) {
                        toggleFollow(entity, viewHolder);
                    } else {
                        LoginGuardUtil.toLogin(context);
                        loginRequested = true;
                    }
                }
            });
        }
    }

    private void bindIpLocation(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        String address = entity.getIp_location();
        if (TextUtils.isEmpty(address)) {
            viewHolder.ipAddressText.setVisibility(View.GONE);
        } else {
            viewHolder.ipAddressText.setVisibility(View.VISIBLE);
            viewHolder.ipAddressText.setText(address);
        }
    }

    public void bindRedPacket(VideoViewHolder viewHolder, int hasPackage) {
        if (hasPackage != 0) {
            viewHolder.redPacketImage.setVisibility(View.VISIBLE);
            viewHolder.redPacketImage.setImageResource(R.mipmap.icon_pai_red_packet);
        } else {
            viewHolder.redPacketImage.setVisibility(View.GONE);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Creates the dialog on first use and afterwards only changes its message, so follow and
     * unfollow share one dialog.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = DialogUtil.getProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress never ran.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posting to the RecyclerView puts sizing after the pending layout pass, when its width and
     * height are known; bindVideoLayout reads both, and the bottom bar height too.
     */
    private void scheduleVideoBind(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                bindVideoLayout(viewHolder, entity);
            }
        });
    }

    /**
     * Sizes the video container for the entity's mode and passes the first attachment to
     * bindCoverImage, so the entity must have at least one attachment. Full screen uses the device
     * screen size and no bottom margin. In the list, the bottom margin equals the bottom bar
     * height on tall lists or tablets and 0 otherwise, and that margin is taken off the height.
     */
    public void bindVideoLayout(VideoViewHolder viewHolder, PaiNewDetailEntity entity) {

        int screenWidth;
        int screenHeight;
        if (entity.isFullVideo()) {
            screenWidth = DensityUtil.getScreenWidth(activity);
            screenHeight = DensityUtil.getScreenHeight(activity);
            ConstraintLayout.LayoutParams reLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.videoContainer.getLayoutParams();
            reLayoutParams.bottomMargin = 0;
            viewHolder.videoContainer.setLayoutParams(reLayoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.videoContainer.getLayoutParams();
            int bottomMargin = (isTallVideo() || DensityUtil.isPad(context)) ? viewHolder.bottomLayoutAlt.getHeight() : 0;
            // Layout params are applied again only when the margin changed, which avoids a layout
            // request on every attach.
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin;
                viewHolder.videoContainer.setLayoutParams(layoutParams);
            }
            screenWidth = recyclerView.getWidth();
            screenHeight = recyclerView.getHeight();

            // For example, a list 2340 high with a bottom bar 150 high leaves 2190.
            screenHeight -= bottomMargin;
        }
        bindCoverImage(viewHolder, entity.getAttaches().get(0), screenWidth, screenHeight);
    }

    private void bindCoverImage(VideoViewHolder viewHolder, CommonAttachEntity entityAttach, int screenWidth, int screenHeight) {
        // 是否是平板
        boolean isPad = DensityUtil.isPad(context);
        if (isPad) {
            //平板状态直接将图片调整为适应
            viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            //识别处理横屏小视频和短视频用不同的规则
            if (entityAttach.getWidth() >= entityAttach.getHeight()) {
                //横屏视频直接以适应屏幕方式填充
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                //计算满宽高度
                screenWidth = DensityUtil.getScreenWidth(activity);
                // The usable height leaves out 85dp.
                screenHeight = DensityUtil.getScreenHeight(activity) - DensityUtil.dp2px(context, 85);
                // The video's height when scaled to the full screen width: a 720 by 1280 video on
                // a screen 1080 wide scales by 1.5, giving 1920.
                double manKuanHeight = (entityAttach.getHeight() * MathUtil.INSTANCE.divide(screenWidth, entityAttach.getWidth(), 1));
                // 适应屏幕会出现多余空间
                if ((manKuanHeight + DensityUtil.dp2px(context, 32)) < screenHeight) {
                    // With 32dp added, 1920 plus 96 at 3x density makes 2016. That is below a
                    // usable height of 2085 (2340 minus 255), so the cover fits; on a screen 1920
                    // high the usable height is 1665, so the cover is cropped to fill.
                    viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    //居中裁切绑定
                    viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }


        try {
            // Covers are not loaded into a destroyed activity, and any loader exception is printed
            // and ignored.
            if (!activity.isDestroyed()) {
                ImageLoader.INSTANCE.load(viewHolder.coverImage, entityAttach.getThumb_url() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the adapter's owner and called with the position of an ad slot whose load
     * failed.
     */
    public interface AdFailListener {
        void onLoadFail(int position);
    }

    /**
     * Keeps the ad entity and the position given in onBindViewHolder until attach, when loadAdView
     * uses both.
     */
    public class GdtViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public FrameLayout rootAdContainer;
        /**
         * Set through setAdPosition; it is separate from the holder's own adapter position.
         */
        public int position;

        public GdtAdEntity getAdEntity() {
            return adEntity;
        }

        public void setAdEntity(GdtAdEntity adEntity) {
            this.adEntity = adEntity;
        }

        public GdtAdEntity adEntity;

        public int getAdPosition() {
            return position;
        }

        public void setAdPosition(int position) {
            this.position = position;
        }

        public GdtViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fl_video_detail_ad);
            rootAdContainer = itemView.findViewById(R.id.root_video_detail_ad);
        }
    }

    /**
     * Looks up every view of the video row once; the fields the full-screen listeners use are
     * public.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView shareText;
        public RelativeLayout bottomLayout;
        public ConstraintLayout outerParent;
        public ConstraintLayout bodyLayout;
        private LinearLayout speedLayout;
        private TextView speedText;
        public ImageView coverImage;
        public FrameLayout videoContainer;
        public ProgressBar loadingProgress;
        public AliyunRenderView videoView;
        private ConstraintLayout decorLayout;
        public ImageView likeImage;
        public TextView likeNumText;
        public ImageView replyImage;
        public TextView replyNumText;
        public RelativeLayout shareLayout;
        public RTextView locationText;
        public ExpandTextView contentText;
        public ImageView avatarImage;
        public TextView usernameText;
        public VariableStateButton followButton;
        private VariableStateButton followBgButton;
        public LinearLayout topicLayout;
        public TextView topicText;
        public ImageView giftImage;
        public RecyclerView rewardList;
        public ImageView playImage;
        public VideoLikeView videoLikeView;
        public ImageView redPacketImage;
        public ImageView fullLookImage;
        public ImageView tinyImage;
        private ViewStub interceptorStub;
        public ViewStub scrollHintStub;
        public LinearLayout pileLayout;
        private TextView ipAddressText;
        public ViewStub likeHintStub;
        public LinearLayout infoLayout;
        public LinearLayout optionListLayout;
        public AppCompatSeekBar seekBar;
        /**
         * Found by the same id as bottomLayout, so both fields point to the same view; its height
         * becomes the bottom margin in bindVideoLayout.
         */
        public RelativeLayout bottomLayoutAlt;
        public TextView durationText;
        private TextView commentHintText;
        public View spaceView;
        /**
         * Set on every bind and read by the attach callbacks and the full-screen listeners.
         */
        public PaiNewDetailEntity entity;
        private VideoCommentListView commentListView;
        private LinearLayout videoLinkLayout;
        private ImageView videoLinkImage;
        private TextView videoLinkText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            shareText = itemView.findViewById(R.id.tv_share);
            bottomLayout = itemView.findViewById(R.id.ll_bottom);
            outerParent = itemView.findViewById(R.id.out_parent);
            bodyLayout = itemView.findViewById(R.id.body);
            speedLayout = itemView.findViewById(R.id.ll_speed);
            speedText = itemView.findViewById(R.id.tv_speed);
            coverImage = itemView.findViewById(R.id.sdv_cover);
            videoContainer = itemView.findViewById(R.id.fl_video_container);
            loadingProgress = itemView.findViewById(R.id.progressBar_loading);
            videoView = itemView.findViewById(R.id.videoView);
            // Keeps the display awake while the video view is shown.
            videoView.setKeepScreenOn(true);
            decorLayout = itemView.findViewById(R.id.cl_decor);
            likeImage = itemView.findViewById(R.id.imv_like);
            likeNumText = itemView.findViewById(R.id.tv_like_num);
            replyImage = itemView.findViewById(R.id.imv_reply);
            replyNumText = itemView.findViewById(R.id.tv_reply_num);
            shareLayout = itemView.findViewById(R.id.imv_share);
            locationText = itemView.findViewById(R.id.tv_location);
            contentText = itemView.findViewById(R.id.tv_content);
            avatarImage = itemView.findViewById(R.id.ca_avatar);
            usernameText = itemView.findViewById(R.id.tv_username);
            followButton = itemView.findViewById(R.id.btn_follow);
            followBgButton = itemView.findViewById(R.id.btn_follow_bg);
            topicLayout = itemView.findViewById(R.id.ll_topic);
            topicText = itemView.findViewById(R.id.tv_topic);
            giftImage = itemView.findViewById(R.id.imv_gift);
            rewardList = itemView.findViewById(R.id.rv_reward_list_player);
            playImage = itemView.findViewById(R.id.imv_play);
            videoLikeView = itemView.findViewById(R.id.videoLikeView);
            redPacketImage = itemView.findViewById(R.id.imv_red_packet);
            fullLookImage = itemView.findViewById(R.id.iv_full_look);
            tinyImage = itemView.findViewById(R.id.iv_tiny);
            interceptorStub = itemView.findViewById(R.id.stub_interceptor);
            scrollHintStub = itemView.findViewById(R.id.stub_scroll_hint);
            pileLayout = itemView.findViewById(R.id.pileLayout);
            ipAddressText = itemView.findViewById(R.id.tv_ip_address);
            likeHintStub = itemView.findViewById(R.id.stub_like_hint);
            infoLayout = itemView.findViewById(R.id.ll_info);
            optionListLayout = itemView.findViewById(R.id.layout_option_list_player);
            seekBar = itemView.findViewById(R.id.seek_list_player);
            bottomLayoutAlt = itemView.findViewById(R.id.ll_bottom);
            durationText = itemView.findViewById(R.id.duration_list_player);

            commentHintText = itemView.findViewById(R.id.ll_say_something);
            // The hint text is fixed when the holder is created, so a later config change reaches
            // only holders created after it.
            if (TextUtils.isEmpty(AppConfig.getInstance().getVideoCommentHint())) {
                commentHintText.setText(R.string.video_comment_hint);
            } else {
                commentHintText.setText(AppConfig.getInstance().getVideoCommentHint());
            }

            spaceView = itemView.findViewById(R.id.space_video_list);
            // Every spacer shares the adapter's one params object, whose height is twice the
            // screen height.
            spaceView.setLayoutParams(itemLayoutParams);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pileLayout.getLayoutParams();
            // The margin depends on whether taskProgress was visible when this holder was created:
            // 44dp when gone, 105dp otherwise. Holders created earlier keep their value.
            if (taskProgress.getVisibility() == View.GONE) {
                layoutParams.leftMargin = DensityUtil.dp2px(context, 44);
            } else {
                layoutParams.leftMargin = DensityUtil.dp2px(context, 105);
            }
            pileLayout.setLayoutParams(layoutParams);
            videoLinkLayout = itemView.findViewById(R.id.ll_video_link);
            videoLinkImage = itemView.findViewById(R.id.imv_video_link);
            videoLinkText = itemView.findViewById(R.id.tv_video_link);
        }

        public void setEntity(PaiNewDetailEntity entity) {
            this.entity = entity;
        }

        /**
         * Status 1 shows the followed text on the main color at 60% alpha and shows the background
         * button; any other status shows the follow text on the full main color and hides it. A
         * new listener, bound to the given entity and holder, is installed only when forceClick is
         * true, and callers pass null for both when it is false.
         */
        public void setFollowState(int status, boolean forceClick, PaiNewDetailEntity entity, VideoViewHolder viewHolder) {
            followButton.setVisibility(View.VISIBLE);
            if (status == 1) {
                // 已关注
                followButton.setText("已关注");
                followButton.setBgColor(ColorUtil.INSTANCE.applyAlpha(ConfigHelper.getColorMainInt(context), 0.6f));
                followBgButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setText("关注");
                followButton.setBgColor(ConfigHelper.getColorMainInt(context));
                followBgButton.setVisibility(View.GONE);
            }
            if (forceClick) {
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getInstance().isLogin()) {
                            toggleFollow(entity, viewHolder);
                        } else {
                            LoginGuardUtil.toLogin(context);
                            loginRequested = true;
                        }
                    }
                });
            }
        }

        /**
         * Zero, or any text that is not an int, shows the like label instead of a number: "15"
         * shows 15, while "0" and "abc" show the label.
         */
        public void setLikeNum(String likeNum) {
            try {
                int value = Integer.parseInt(likeNum);
                if (value == 0) {
                    likeNumText.setText("点赞");
                } else {
                    likeNumText.setText(likeNum + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                likeNumText.setText("点赞");
            }
        }

        /**
         * Same rule for replies: zero or text that does not parse shows the comment label.
         */
        public void setReplyNum(String replyNumString) {
            try {
                int replyNum = Integer.parseInt(replyNumString);
                if (replyNum == 0) {
                    replyNumText.setText("评论");
                } else {
                    replyNumText.setText(replyNumString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                replyNumText.setText("评论");
            }
        }
    }
}
