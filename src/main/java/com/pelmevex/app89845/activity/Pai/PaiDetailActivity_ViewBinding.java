/*
 * Wires PaiDetailActivity's view fields to the views in an inflated layout and clears them again,
 * following the Butter Knife Unbinder contract. The constructor looks up each view by resource id
 * under the given source view and assigns it, cast to the field's declared type, straight onto the
 * activity's fields. Those fields must therefore be non-private, and the layout must already be
 * set before construction. unbind() reverses this by nulling the same fields, and it can run only
 * once per binding.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.PasteEditText;

public class PaiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is kept only until unbind(), so afterwards the binding
   * holds no reference and can detect a second unbind.
   */
  private PaiDetailActivity target;

  /**
   * Binds every field in one pass; if any lookup fails, the constructor throws partway through,
   * leaving the fields before it already assigned.
   */
  public PaiDetailActivity_ViewBinding(PaiDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is not found
    // under source or the view is not of the given class; the quoted field name only feeds that
    // error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlPaiDetailLike = Utils.findRequiredViewAsType(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
    // linBottom is bound from the id lin_poi_detail_bottom, so renaming either the field or the id
    // needs the other side kept in step.
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.et_pai_face_img, "field 'imgFace'", ImageView.class);
    // The reply box is bound as the app's PasteEditText type, so the layout must declare that
    // class, or a subclass of it, at this id.
    target.etReplay = Utils.findRequiredViewAsType(source, R.id.et_pai_detail_replay, "field 'etReplay'", PasteEditText.class);
    target.btnReplay = Utils.findRequiredViewAsType(source, R.id.btn_pai_detail_replay, "field 'btnReplay'", TextView.class);
    target.linReplay = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_replay, "field 'linReplay'", LinearLayout.class);
    target.imvWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imvWriteComment'", ImageView.class);
    target.relativeShare = Utils.findRequiredViewAsType(source, R.id.pai_share, "field 'relativeShare'", RelativeLayout.class);
    target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
    target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
    target.paiComment = Utils.findRequiredViewAsType(source, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
    target.emojiViewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewpager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
    target.imgKeboard = Utils.findRequiredViewAsType(source, R.id.img_keyboard, "field 'imgKeboard'", ImageView.class);
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.imvAt = Utils.findRequiredViewAsType(source, R.id.imv_at, "field 'imvAt'", ImageView.class);
    target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaiDetailActivity target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its reference to the activity and any later
    // unbind hits the check above.
    this.target = null;

    // Nulls every view field set in the constructor so the activity no longer holds views from its
    // layout; this list must mirror the constructor's.
    target.toolbar = null;
    target.rlShare = null;
    target.btnFinish = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.rlPaiDetailLike = null;
    target.linBottom = null;
    target.imgFace = null;
    target.etReplay = null;
    target.btnReplay = null;
    target.linReplay = null;
    target.imvWriteComment = null;
    target.relativeShare = null;
    target.paiCommentNum = null;
    target.paiZanNum = null;
    target.paiComment = null;
    target.emojiViewpager = null;
    target.circleIndicator = null;
    target.linFace = null;
    target.imgKeboard = null;
    target.imvComment = null;
    target.imvLike = null;
    target.imvAt = null;
    target.rlRedPacketHint = null;
    target.rlRedPacket = null;
    target.imvRedPacket = null;
    target.imvShareNew = null;
  }
}
