/*
 * Fills the five view fields of a ForumAddPhotoAdapter.ItemViewHolder from one row layout and
 * clears them again on unbind. Every lookup is required, so a missing id or a wrong view type
 * throws during construction, and unbind may be called only once.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ForumAddPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumAddPhotoAdapter.ItemViewHolder target;

  /**
   * Reached through ButterKnife.bind in ItemViewHolder's constructor, where source is the inflated
   * item_forum_add_recyclerview row.
   */
  public ForumAddPhotoAdapter$ItemViewHolder_ViewBinding(ForumAddPhotoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
    target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.imv_play = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imv_play'", ImageView.class);
    target.pgb_holder = Utils.findRequiredViewAsType(source, R.id.pgb_holder, "field 'pgb_holder'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ForumAddPhotoAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.icon_pic_del = null;
    target.fl_content = null;
    target.imv_play = null;
    target.pgb_holder = null;
  }
}
