/*
 * Fills nine view fields of a SystemWebviewActivity from its content view by resource id, and
 * unbind nulls them again so the activity stops referencing its views. Each lookup throws if the
 * id is missing from the layout or the view has a different class, so the layout and the types
 * requested here must stay in step.
 */
package com.pelmevex.app89845.webviewlibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class SystemWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while it is bound; it is null after unbind.
   */
  private SystemWebviewActivity target;

  public SystemWebviewActivity_ViewBinding(SystemWebviewActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    // icon_share is looked up as a RelativeLayout rather than an image view, so the share control
    // in the layout must be declared as that container type.
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageButton.class);
    target.rel_top_refresh = Utils.findRequiredViewAsType(source, R.id.rel_top_refresh, "field 'rel_top_refresh'", RelativeLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SystemWebviewActivity target = this.target;
    // A repeated unbind reaches this check with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_finish = null;
    target.progressbar = null;
    target.rel_root = null;
    target.icon_share = null;
    target.imv_close = null;
    target.rel_top_refresh = null;
    target.rel_novideo = null;
    target.video_fullView = null;
  }
}
