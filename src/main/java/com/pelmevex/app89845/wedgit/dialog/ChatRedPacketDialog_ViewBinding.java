/*
 * Butter Knife view binding for the red packet dialog. The constructor fills the dialog's view
 * fields from a source view by id, and unbind sets them back to null so the dialog no longer holds
 * its views. Binding happens once per target, and unbind may run at most once afterwards.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatRedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Set while bound and cleared by unbind, which also marks the binding as used up.
   */
  private ChatRedPacketDialog target;

  /**
   * Every lookup is required: findRequiredViewAsType throws if an id is missing from source or the
   * view is not of the given type, and the quoted field name appears in that error.
   */
  public ChatRedPacketDialog_ViewBinding(ChatRedPacketDialog target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", FrameLayout.class);
    target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", ConstraintLayout.class);
    target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.smv_avatar, "field 'smvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWishesBig = Utils.findRequiredViewAsType(source, R.id.tv_wishes_big, "field 'tvWishesBig'", TextView.class);
    target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", ImageView.class);
    target.llGetMoney = Utils.findRequiredViewAsType(source, R.id.ll_getmoney, "field 'llGetMoney'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvIntoWallet = Utils.findRequiredViewAsType(source, R.id.tv_into_wallet, "field 'tvIntoWallet'", TextView.class);
    target.tvWishes = Utils.findRequiredViewAsType(source, R.id.tv_wishes, "field 'tvWishes'", TextView.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRedPacketDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked used up, while the local copy still
    // reaches the dialog's fields.
    this.target = null;

    target.rlRoot = null;
    target.rlOpenRedPacket = null;
    target.smvAvatar = null;
    target.tvName = null;
    target.tvWishesBig = null;
    target.goldRotationView = null;
    target.llGetMoney = null;
    target.ivClose = null;
    target.tvMoney = null;
    target.tvIntoWallet = null;
    target.tvWishes = null;
    target.tvFailureReason = null;
    target.tvDetail = null;
  }
}
