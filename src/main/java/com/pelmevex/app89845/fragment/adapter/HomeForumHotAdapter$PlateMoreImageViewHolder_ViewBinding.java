/*
 * Connects a PlateMoreImageViewHolder to the views of its row. The constructor looks up sixteen
 * views in source by id, casts each to the type of its field and stores it in the holder. unbind
 * then sets the same sixteen fields back to null, so the holder stops referring to those views.
 * ButterKnife.bind(this, itemView) in the holder's constructor reaches this class. unbind works
 * once for each instance.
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

public class HomeForumHotAdapter$PlateMoreImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind knows the bindings
   * are already gone.
   */
  private HomeForumHotAdapter.PlateMoreImageViewHolder target;

  /**
   * Each lookup fails with an exception if source has no view with that id or the view is of
   * another type. The quoted string names the field in that exception's message.
   */
  public HomeForumHotAdapter$PlateMoreImageViewHolder_ViewBinding(
      HomeForumHotAdapter.PlateMoreImageViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field names and view ids differ here and below: tv_author reads the view tv_source,
    // tv_comments_num reads tv_view_num, and tv_post_time reads tv_time.
    target.tv_author = Utils.findRequiredViewAsType(source,
        R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source,
        R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.tv_post_time = Utils.findRequiredViewAsType(source,
        R.id.tv_time, "field 'tv_post_time'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source,
        R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    target.image_first = Utils.findRequiredViewAsType(source,
        R.id.image_first, "field 'image_first'", SimpleDraweeView.class);
    target.image_second = Utils.findRequiredViewAsType(source,
        R.id.image_second, "field 'image_second'", SimpleDraweeView.class);
    target.image_third = Utils.findRequiredViewAsType(source,
        R.id.image_third, "field 'image_third'", SimpleDraweeView.class);
    target.tv_image_num = Utils.findRequiredViewAsType(source,
        R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
    target.rl_first = Utils.findRequiredViewAsType(source,
        R.id.rl_first, "field 'rl_first'", RelativeLayout.class);
    target.rl_second = Utils.findRequiredViewAsType(source,
        R.id.rl_second, "field 'rl_second'", RelativeLayout.class);
    target.rl_third = Utils.findRequiredViewAsType(source,
        R.id.rl_third, "field 'rl_third'", RelativeLayout.class);
    target.ll_image = Utils.findRequiredViewAsType(source,
        R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.icon_gif_first = Utils.findRequiredViewAsType(source,
        R.id.icon_gif_first, "field 'icon_gif_first'", SimpleDraweeView.class);
    target.icon_gif_second = Utils.findRequiredViewAsType(source,
        R.id.icon_gif_second, "field 'icon_gif_second'", SimpleDraweeView.class);
    target.icon_gif_third = Utils.findRequiredViewAsType(source,
        R.id.icon_gif_third, "field 'icon_gif_third'", SimpleDraweeView.class);
  }

  /**
   * Nulls every field the constructor filled, so the holder no longer refers to the row's views.
   */
  @Override
  public void unbind() {
    HomeForumHotAdapter.PlateMoreImageViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind cannot run twice on one
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.tv_post_time = null;
    target.icon_spread = null;
    target.image_first = null;
    target.image_second = null;
    target.image_third = null;
    target.tv_image_num = null;
    target.rl_first = null;
    target.rl_second = null;
    target.rl_third = null;
    target.ll_image = null;
    target.icon_gif_first = null;
    target.icon_gif_second = null;
    target.icon_gif_third = null;
  }
}
