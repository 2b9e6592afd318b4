/*
 * Connects a PlateNoImageViewHolder to the five text and icon views of its row. The constructor
 * looks each view up by id in source, and unbind nulls the same five fields. A second unbind
 * throws.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class HomeForumHotAdapter$PlateNoImageViewHolder_ViewBinding implements Unbinder {
  private HomeForumHotAdapter.PlateNoImageViewHolder target;

  public HomeForumHotAdapter$PlateNoImageViewHolder_ViewBinding(
      HomeForumHotAdapter.PlateNoImageViewHolder target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.tv_title = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_author takes the view tv_source, and tv_comments_num takes tv_view_num; the adapter's
    // holder uses the same id pairs.
    target.tv_author = Utils.findRequiredViewAsType(source,
        R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source,
        R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.tv_post_time = Utils.findRequiredViewAsType(source,
        R.id.tv_time, "field 'tv_post_time'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source,
        R.id.icon_spread, "field 'icon_spread'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeForumHotAdapter.PlateNoImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind hits the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.tv_post_time = null;
    target.icon_spread = null;
  }
}
