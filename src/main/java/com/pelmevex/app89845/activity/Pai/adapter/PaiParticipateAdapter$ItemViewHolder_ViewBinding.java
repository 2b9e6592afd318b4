/*
 * Fills the avatar, VIP icon, name, level layout and sign-text fields of a participant row holder
 * from the row view, and nulls them again on unbind. Each lookup requires the id to exist with the
 * expected view type, and otherwise reports the named field. Calling unbind twice throws, because
 * the first call drops the target.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class PaiParticipateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PaiParticipateAdapter.ItemViewHolder target;

  public PaiParticipateAdapter$ItemViewHolder_ViewBinding(PaiParticipateAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.simpleDraweeViewHead = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_head_nearby, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip_nearby, "field 'iconVip'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_nearby, "field 'name'", TextView.class);
    // The level layout is found under the sex_nearby id. The sign text under sign_message is
    // stored in the field named number.
    target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.sex_nearby, "field 'userLevelLayout'", UserLevelLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.sign_message, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    PaiParticipateAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeViewHead = null;
    target.iconVip = null;
    target.name = null;
    target.userLevelLayout = null;
    target.number = null;
  }
}
