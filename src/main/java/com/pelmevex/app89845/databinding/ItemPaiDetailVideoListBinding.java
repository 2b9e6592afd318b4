/*
 * Binds the views of the item_pai_detail_video_list layout, whose root is a ConstraintLayout, to
 * typed final fields so callers can reach them without their own lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one it cannot find, throwing with that ID's resource name. Only when every lookup succeeds
 * does it call the constructor, which stores each view once; the instance keeps no other state.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.VideoLikeView;
import com.pelmevex.app89845.wedgit.video.ExpandTextView;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;
import com.qianfanyun.qfui.rlayout.RLinearLayout;
import com.qianfanyun.qfui.rlayout.RTextView;

/**
 * Holds one reference per looked-up ID plus the root; all fields are final and set only by the
 * constructor, so a binding always describes the single view tree it was built from.
 */
public final class ItemPaiDetailVideoListBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind fills it by casting the view it
   * receives, so it is the very view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final VariableStateButton btnFollow;

  @NonNull
  public final VariableStateButton btnFollowBg;

  @NonNull
  public final ImageView caAvatar;

  @NonNull
  public final ConstraintLayout clDecor;

  @NonNull
  public final TextView durationListPlayer;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView imvGift;

  @NonNull
  public final ImageView imvLike;

  @NonNull
  public final ImageView imvPlay;

  @NonNull
  public final ImageView imvRedPacket;

  @NonNull
  public final ImageView imvReply;

  @NonNull
  public final RelativeLayout imvShare;

  @NonNull
  public final ImageView imvVideoLink;

  @NonNull
  public final ImageView ivFullLook;

  @NonNull
  public final ImageView ivTiny;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutOptionListPlayer;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView llSaySomething;

  @NonNull
  public final RLinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final LinearLayout llVideoLink;

  /**
   * Not looked up by ID: bind passes the root itself here, so this field and rootView point to the
   * same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout pileLayout;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView rvRewardListPlayer;

  @NonNull
  public final ImageView sdvCover;

  @NonNull
  public final AppCompatSeekBar seekListPlayer;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View spaceVideoList;

  /**
   * This and the two stub fields below point at the stubs as found in the tree; once a stub is
   * inflated it removes itself from its parent, and the field still refers to the detached stub
   * rather than the view that replaced it, so callers need to keep the view returned by
   * ViewStub.inflate.
   */
  @NonNull
  public final ViewStub stubInterceptor;

  @NonNull
  public final ViewStub stubLikeHint;

  @NonNull
  public final ViewStub stubScrollHint;

  @NonNull
  public final ExpandTextView tvContent;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final RTextView tvLocation;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVideoLink;

  @NonNull
  public final VideoLikeView videoLikeView;

  /**
   * The binding only holds this reference and does nothing to start, stop or release playback.
   */
  @NonNull
  public final AliyunRenderView videoView;

  public ItemPaiDetailVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull VariableStateButton btnFollow,
      @NonNull VariableStateButton btnFollowBg, @NonNull ImageView caAvatar,
      @NonNull ConstraintLayout clDecor, @NonNull TextView durationListPlayer,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView imvGift, @NonNull ImageView imvLike,
      @NonNull ImageView imvPlay, @NonNull ImageView imvRedPacket, @NonNull ImageView imvReply,
      @NonNull RelativeLayout imvShare, @NonNull ImageView imvVideoLink,
      @NonNull ImageView ivFullLook, @NonNull ImageView ivTiny, @NonNull FrameLayout layoutBottom,
      @NonNull LinearLayout layoutOptionListPlayer, @NonNull RelativeLayout llBottom,
      @NonNull LinearLayout llInfo, @NonNull TextView llSaySomething,
      @NonNull RLinearLayout llSpeed, @NonNull LinearLayout llTopic,
      @NonNull LinearLayout llVideoLink, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout pileLayout, @NonNull ProgressBar progressBarLoading,
      @NonNull RecyclerView rvRewardListPlayer, @NonNull ImageView sdvCover,
      @NonNull AppCompatSeekBar seekListPlayer, @NonNull View spaceVideoList,
      @NonNull ViewStub stubInterceptor, @NonNull ViewStub stubLikeHint,
      @NonNull ViewStub stubScrollHint, @NonNull ExpandTextView tvContent,
      @NonNull TextView tvIpAddress, @NonNull TextView tvLikeNum, @NonNull RTextView tvLocation,
      @NonNull TextView tvReplyNum, @NonNull TextView tvShare, @NonNull TextView tvSpeed,
      @NonNull TextView tvTopic, @NonNull TextView tvUsername, @NonNull TextView tvVideoLink,
      @NonNull VideoLikeView videoLikeView, @NonNull AliyunRenderView videoView) {
    this.rootView = rootView;
    this.body = body;
    this.btnFollow = btnFollow;
    this.btnFollowBg = btnFollowBg;
    this.caAvatar = caAvatar;
    this.clDecor = clDecor;
    this.durationListPlayer = durationListPlayer;
    this.flVideoContainer = flVideoContainer;
    this.imvGift = imvGift;
    this.imvLike = imvLike;
    this.imvPlay = imvPlay;
    this.imvRedPacket = imvRedPacket;
    this.imvReply = imvReply;
    this.imvShare = imvShare;
    this.imvVideoLink = imvVideoLink;
    this.ivFullLook = ivFullLook;
    this.ivTiny = ivTiny;
    this.layoutBottom = layoutBottom;
    this.layoutOptionListPlayer = layoutOptionListPlayer;
    this.llBottom = llBottom;
    this.llInfo = llInfo;
    this.llSaySomething = llSaySomething;
    this.llSpeed = llSpeed;
    this.llTopic = llTopic;
    this.llVideoLink = llVideoLink;
    this.contentLayout = contentLayout;
    this.pileLayout = pileLayout;
    this.progressBarLoading = progressBarLoading;
    this.rvRewardListPlayer = rvRewardListPlayer;
    this.sdvCover = sdvCover;
    this.seekListPlayer = seekListPlayer;
    this.spaceVideoList = spaceVideoList;
    this.stubInterceptor = stubInterceptor;
    this.stubLikeHint = stubLikeHint;
    this.stubScrollHint = stubScrollHint;
    this.tvContent = tvContent;
    this.tvIpAddress = tvIpAddress;
    this.tvLikeNum = tvLikeNum;
    this.tvLocation = tvLocation;
    this.tvReplyNum = tvReplyNum;
    this.tvShare = tvShare;
    this.tvSpeed = tvSpeed;
    this.tvTopic = tvTopic;
    this.tvUsername = tvUsername;
    this.tvVideoLink = tvVideoLink;
    this.videoLikeView = videoLikeView;
    this.videoView = videoView;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent to resolve against and
   * the view is not attached anywhere; the caller adds it to a hierarchy later.
   */
  @NonNull
  public static ItemPaiDetailVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaiDetailVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so the inflater only uses parent to build layout params for
    // the root; attaching, when wanted, happens in the next step instead, which keeps the returned
    // view the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.item_pai_detail_video_list, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly. Binding runs after attaching, so lookups see the same tree either
    // way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child by its R.id in a fixed order, from body through videoView, and builds the
   * binding only when all of them are found. rootView must be a ConstraintLayout holding those
   * children; a ViewGroup of another type that does hold them fails with ClassCastException at the
   * contentLayout step.
   */
  @NonNull
  public static ItemPaiDetailVideoListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so that after a break it still names the view
    // that was missing; it must be assigned before each lookup for the error message to be right.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out of it to the error path
    // below, while the success path returns from inside it, so code after the block runs only on
    // failure.
    missingId: {
      id = R.id.body;
      // ViewBindings.findChildViewById searches the views beneath rootView for the ID and returns
      // null when none matches; the null check turns that into a jump to the error path instead of
      // storing a null in a @NonNull field.
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      VariableStateButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_follow_bg;
      VariableStateButton btnFollowBg = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowBg == null) {
        break missingId;
      }

      id = R.id.ca_avatar;
      ImageView caAvatar = ViewBindings.findChildViewById(rootView, id);
      if (caAvatar == null) {
        break missingId;
      }

      id = R.id.cl_decor;
      ConstraintLayout clDecor = ViewBindings.findChildViewById(rootView, id);
      if (clDecor == null) {
        break missingId;
      }

      id = R.id.duration_list_player;
      TextView durationListPlayer = ViewBindings.findChildViewById(rootView, id);
      if (durationListPlayer == null) {
        break missingId;
      }

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.imv_gift;
      ImageView imvGift = ViewBindings.findChildViewById(rootView, id);
      if (imvGift == null) {
        break missingId;
      }

      id = R.id.imv_like;
      ImageView imvLike = ViewBindings.findChildViewById(rootView, id);
      if (imvLike == null) {
        break missingId;
      }

      id = R.id.imv_play;
      ImageView imvPlay = ViewBindings.findChildViewById(rootView, id);
      if (imvPlay == null) {
        break missingId;
      }

      id = R.id.imv_red_packet;
      ImageView imvRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imvRedPacket == null) {
        break missingId;
      }

      id = R.id.imv_reply;
      ImageView imvReply = ViewBindings.findChildViewById(rootView, id);
      if (imvReply == null) {
        break missingId;
      }

      id = R.id.imv_share;
      RelativeLayout imvShare = ViewBindings.findChildViewById(rootView, id);
      if (imvShare == null) {
        break missingId;
      }

      id = R.id.imv_video_link;
      ImageView imvVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (imvVideoLink == null) {
        break missingId;
      }

      id = R.id.iv_full_look;
      ImageView ivFullLook = ViewBindings.findChildViewById(rootView, id);
      if (ivFullLook == null) {
        break missingId;
      }

      id = R.id.iv_tiny;
      ImageView ivTiny = ViewBindings.findChildViewById(rootView, id);
      if (ivTiny == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_option_list_player;
      LinearLayout layoutOptionListPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionListPlayer == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_say_something;
      TextView llSaySomething = ViewBindings.findChildViewById(rootView, id);
      if (llSaySomething == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      RLinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.ll_video_link;
      LinearLayout llVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (llVideoLink == null) {
        break missingId;
      }

      // The root itself is reused here rather than searched for, so no null check is needed; this
      // is also the first point where rootView is cast, so a root of another type fails here only
      // after all earlier children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pileLayout;
      LinearLayout pileLayout = ViewBindings.findChildViewById(rootView, id);
      if (pileLayout == null) {
        break missingId;
      }

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.rv_reward_list_player;
      RecyclerView rvRewardListPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardListPlayer == null) {
        break missingId;
      }

      id = R.id.sdv_cover;
      ImageView sdvCover = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover == null) {
        break missingId;
      }

      id = R.id.seek_list_player;
      AppCompatSeekBar seekListPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekListPlayer == null) {
        break missingId;
      }

      id = R.id.space_video_list;
      View spaceVideoList = ViewBindings.findChildViewById(rootView, id);
      if (spaceVideoList == null) {
        break missingId;
      }

      id = R.id.stub_interceptor;
      ViewStub stubInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (stubInterceptor == null) {
        break missingId;
      }

      id = R.id.stub_like_hint;
      ViewStub stubLikeHint = ViewBindings.findChildViewById(rootView, id);
      if (stubLikeHint == null) {
        break missingId;
      }

      id = R.id.stub_scroll_hint;
      ViewStub stubScrollHint = ViewBindings.findChildViewById(rootView, id);
      if (stubScrollHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ExpandTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ip_address;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      TextView tvReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyNum == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_video_link;
      TextView tvVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLink == null) {
        break missingId;
      }

      id = R.id.videoLikeView;
      VideoLikeView videoLikeView = ViewBindings.findChildViewById(rootView, id);
      if (videoLikeView == null) {
        break missingId;
      }

      id = R.id.videoView;
      AliyunRenderView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; arguments follow the constructor's
      // parameter order exactly, which must be kept in step with it if a view is added or removed.
      return new ItemPaiDetailVideoListBinding((ConstraintLayout) rootView, body, btnFollow,
          btnFollowBg, caAvatar, clDecor, durationListPlayer, flVideoContainer, imvGift, imvLike,
          imvPlay, imvRedPacket, imvReply, imvShare, imvVideoLink, ivFullLook, ivTiny, layoutBottom,
          layoutOptionListPlayer, llBottom, llInfo, llSaySomething, llSpeed, llTopic, llVideoLink,
          contentLayout, pileLayout, progressBarLoading, rvRewardListPlayer, sdvCover,
          seekListPlayer, spaceVideoList, stubInterceptor, stubLikeHint, stubScrollHint, tvContent,
          tvIpAddress, tvLikeNum, tvLocation, tvReplyNum, tvShare, tvSpeed, tvTopic, tvUsername,
          tvVideoLink, videoLikeView, videoView);
    }
    // Runs only after a break, so id is the first ID missing in lookup order. getResourceName
    // gives the full package:type/entry name, so if tv_share were absent while all views before it
    // exist, the message would end in ":id/tv_share"; views after the missing one are never
    // checked, so only one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle failures here must catch that type;
    // nothing is partially built or returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
