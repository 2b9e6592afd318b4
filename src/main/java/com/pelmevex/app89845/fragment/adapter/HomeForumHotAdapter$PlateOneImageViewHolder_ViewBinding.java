/*
 * Connects a PlateOneImageViewHolder to its row. The constructor looks up nine views by id in
 * source and stores them in the holder, and unbind sets the same nine fields back to null. Unlike
 * the other two row bindings, this one has no tv_time lookup. It binds the single image, its gif
 * badge, the bottom LinearLayout and the image's RelativeLayout.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding implements Unbinder {
  private HomeForumHotAdapter.PlateOneImageViewHolder target;

  public HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding(
      HomeForumHotAdapter.PlateOneImageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view cannot be cast to the given
    // class. The quoted text names the holder field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source,
        R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source,
        R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source,
        R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tv_image_num = Utils.findRequiredViewAsType(source,
        R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source,
        R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    target.icon_gif = Utils.findRequiredViewAsType(source,
        R.id.icon_gif, "field 'icon_gif'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source,
        R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The field rlImage is filled from the view rl_image.
    target.rlImage = Utils.findRequiredViewAsType(source,
        R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeForumHotAdapter.PlateOneImageViewHolder target = this.target;
    // A null target means unbind already ran on this instance, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.image = null;
    target.tv_image_num = null;
    target.icon_spread = null;
    target.icon_gif = null;
    target.ll_bottom = null;
    target.rlImage = null;
  }
}
