/*
 * Binds seven views of an X5WebviewActivity by resource id into its fields and releases them in
 * unbind. Unlike the SystemWebviewActivity binder, it has no rel_novideo or video_fullView fields,
 * and it requests rel_root as a LinearLayout, so the layout used here must declare that id as a
 * LinearLayout or a subclass of it.
 */
package com.pelmevex.app89845.webviewlibrary;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class X5WebviewActivity_ViewBinding implements Unbinder {
  private X5WebviewActivity target;

  public X5WebviewActivity_ViewBinding(X5WebviewActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", LinearLayout.class);
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageButton.class);
    target.rel_top_refresh = Utils.findRequiredViewAsType(source, R.id.rel_top_refresh, "field 'rel_top_refresh'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    X5WebviewActivity target = this.target;
    // The same one-shot rule applies as in the other binders: target is cleared first, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_finish = null;
    target.progressbar = null;
    target.rel_root = null;
    target.icon_share = null;
    target.imv_close = null;
    target.rel_top_refresh = null;
  }
}
